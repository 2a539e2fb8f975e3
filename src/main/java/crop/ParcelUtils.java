/*
 * Wraps the class-checked Parcel reads added in API 33, so callers may use them only on Android 13
 * or later. Each returns Object for the caller to cast.
 */
package crop;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;

/** The typed Parcel reads of API 33 for the cropper's parcelled fields. */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static Object readUriParcelable(Parcel in, ClassLoader loader) {
        // The class argument makes the read fail on a value of another type instead of returning
        // it.
        return in.readParcelable(loader, Uri.class);
    }

    public static Object readRectParcelable(Parcel in, ClassLoader loader) {
        return in.readParcelable(loader, Rect.class);
    }

    public static Object readExceptionSerializable(Parcel in, ClassLoader loader) {
        return in.readSerializable(loader, Exception.class);
    }
}
