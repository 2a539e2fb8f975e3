// Stand-in for an AndroidX core compat piece (content info, input content, insets) that the served core 1.6.0 keeps private or lacks.
package inputlegacy;

import android.content.ClipDescription;
import android.net.Uri;

/** Content committed by a keyboard, before API 25: its uri, description and link. */
public final class InputContentData {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentData(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
