// Stand-in for AndroidX core's FontProvider query wrapper, which the served core keeps private.
package fontprovider;

import android.database.Cursor;
import android.net.Uri;

/** A font provider's query over its content provider client (AndroidX FontProvider's wrapper). */
public interface ContentQueryWrapper extends ReleasableWrapper {
    Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs);
}
