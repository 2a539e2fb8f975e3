// Stand-in for an AndroidX core compat piece (content info, input content, insets) that the served core 1.6.0 keeps private or lacks.
package compat;

import android.net.Uri;
import android.os.Bundle;

/** Builds a ContentInfoWrapper (AndroidX ContentInfoCompat.Builder). */
public interface ContentInfoBuilder {
    ContentInfoWrapper buildContentInfo();

    void setContentUri(Uri uri);

    void setContentFlags(int flags);

    void applyExtras(Bundle extras);
}
