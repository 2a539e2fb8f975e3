// Stand-in for an AndroidX core compat piece (content info, input content, insets) that the served core 1.6.0 keeps private or lacks.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Content committed by a keyboard, as the platform's InputContentInfo (API 25+). */
public final class PlatformInputContent {
    public final InputContentInfo info;

    public PlatformInputContent(Uri contentUri, ClipDescription description, Uri linkUri) {
        info = new InputContentInfo(contentUri, description, linkUri);
    }
}
