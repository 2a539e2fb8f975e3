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
