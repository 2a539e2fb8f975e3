/*
 * Parcelable.Creator shared by two classes and chosen by kind: exactly 3 reads an ActivityResult,
 * and every other kind, not only 4, reads a CropImageOptions.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import albetra.utils.cropper.ActivityResult;
import albetra.utils.cropper.CropImageOptions;

/**
 * Rebuilds the cropper's parcelled classes by kind: 3 an ActivityResult, 4 a CropImageOptions.
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return kind == 3 ? new ActivityResult(source) : new CropImageOptions(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Follows the same kind choice, so arrays match the class createFromParcel builds.
        return kind == 3 ? new ActivityResult[size] : new CropImageOptions[size];
    }
}
