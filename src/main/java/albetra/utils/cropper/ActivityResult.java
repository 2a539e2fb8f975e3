/*
 * An immutable Parcelable that carries a crop outcome between components. It holds the source and
 * output uris, any error, the crop points, the crop rectangle, the whole-image rectangle, the
 * rotation and the sample size. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order. From API 33 the constructor reads uris, rects and the error through
 * ParcelUtils; earlier releases use the older class-loader reads.
 */
package albetra.utils.cropper;

import creator.ParcelCreator;

import crop.ParcelUtils;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    /**
     * Android rebuilds instances from a parcel through this static field, which must be named
     * CREATOR.
     */
    public static final Creator<ActivityResult> CREATOR = new ParcelCreator(3);

    public final Uri originalUri;
    public final Uri uri;
    public final Exception error;
    public final float[] cropPoints;
    public final Rect cropRect;
    public final Rect wholeImageRect;
    public final int rotation;
    public final int sampleSize;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(originalUri, flags);
        dest.writeParcelable(uri, flags);
        // The error goes in as a Serializable, not a Parcelable, so it is read back with
        // readSerializable or its helper.
        dest.writeSerializable(error);
        // writeFloatArray stores the length before the values, and createFloatArray reads them
        // back as a new array.
        dest.writeFloatArray(cropPoints);
        dest.writeParcelable(cropRect, flags);
        dest.writeParcelable(wholeImageRect, flags);
        dest.writeInt(rotation);
        dest.writeInt(sampleSize);
    }

    /**
     * Reads mirror writeToParcel field by field. Any field added must sit at the same position on
     * both sides, or every later value is misread.
     */
    public ActivityResult(Parcel in) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            originalUri = (Uri) ParcelUtils.readUriParcelable(in, Uri.class.getClassLoader());
        } else {
            originalUri = in.readParcelable(Uri.class.getClassLoader());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            uri = (Uri) ParcelUtils.readUriParcelable(in, Uri.class.getClassLoader());
        } else {
            uri = in.readParcelable(Uri.class.getClassLoader());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            error = (Exception) ParcelUtils.readExceptionSerializable(in, Exception.class.getClassLoader());
        } else {
            error = (Exception) in.readSerializable();
        }

        cropPoints = in.createFloatArray();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cropRect = (Rect) ParcelUtils.readRectParcelable(in, Rect.class.getClassLoader());
        } else {
            cropRect = in.readParcelable(Rect.class.getClassLoader());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            wholeImageRect = (Rect) ParcelUtils.readRectParcelable(in, Rect.class.getClassLoader());
        } else {
            wholeImageRect = in.readParcelable(Rect.class.getClassLoader());
        }

        // The two ints come last in both methods.
        rotation = in.readInt();
        sampleSize = in.readInt();
    }
}
