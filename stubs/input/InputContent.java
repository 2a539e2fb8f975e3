// Stand-in for AndroidX core's InputContentInfoCompat implementation interface, which AndroidX
// keeps private: the content an input method commits.
package input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContent {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object unwrap();

    void requestPermission();
}
