package albetra.utils.cropper;

import creator.ParcelCreator;

import crop.CropShape;
import crop.Guidelines;
import crop.ParcelUtils;
import crop.ScaleType;

import options.RequestSizeHelper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Crop settings passed as a Parcel. The no-arg constructor holds the defaults; the fields left
 * non-final may be changed after construction.
 */
public class CropImageOptions implements Parcelable {
    public static final Parcelable.Creator<CropImageOptions> CREATOR = new ParcelCreator(4);

    /** the shape of the cropping window */
    public final CropShape cropShape;

    /** the thickness of the cropping window border lines in pixels */
    public final float borderLineThickness;

    /** the length of the cropping window corner lines */
    public final float cornerLength;

    /** when to show the guidelines of the cropping window */
    public final Guidelines guidelines;

    /** the initial scale type of the image in the crop image view */
    public final ScaleType scaleType;

    /** if the crop overlay should be visible or hidden */
    public final boolean showCropOverlay;

    /** if the crop label should be visible or hidden */
    public final boolean showCropLabel;

    /** if auto-zoom functionality is enabled */
    public final boolean autoZoomEnabled;

    /** if multi-touch should be enabled on the crop box */
    public final boolean multiTouchEnabled;

    /** the max zoom allowed during cropping */
    public final int maxZoom;

    /** the initial crop window padding from image borders in percentage of the cropping image dimension */
    public final float initialCropWindowPaddingRatio;

    public boolean allowRotation;

    public final boolean allowCounterRotation;

    /** allow horizontal and vertical flipping during cropping */
    public final boolean allowFlipping;

    public final boolean allowRotationDegrees;

    public final int rotationDegrees;

    /** initial crop flip horizontally */
    public final boolean flipHorizontally;

    /** initial crop flip vertically */
    public final boolean flipVertically;

    /** whether to fix the aspect ratio */
    public boolean fixAspectRatio;

    /** the X of the aspect ratio of the cropping area */
    public int aspectRatioX;

    /** the Y of the aspect ratio of the cropping area */
    public int aspectRatioY;

    /** The values to use for "initial" crop window rectangle. */
    public final Rect initialCropWindowRect;

    /** the thickness of the cropping window border corners */
    public final float borderCornerThickness;

    /** the offset of corner line from crop window border. */
    public final float borderCornerOffset;

    public final int borderCornerColor;

    /** the thickness of the guidelines lines */
    public final float guidelineThickness;

    /** the color of the guidelines lines */
    public final int guidelineColor;

    /** the color of the overlay background around the crop window */
    public final int overlayColor;

    /** window background color */
    public final int backgroundColor;

    /** the min width that the crop window can be */
    public final int minCropWindowWidth;

    /** the min height that the crop window can be */
    public final int minCropWindowHeight;

    public final float touchRadius;

    /**
     * Not final, like the height limit below, so callers can change it after construction and
     * before parceling.
     */
    public int maxCropResultWidth;

    public int maxCropResultHeight;

    public final int minCropResultWidth;

    public final int minCropResultHeight;

    /** the title of the cropping activity window */
    public final CharSequence activityTitle;

    /** the color to use for action bar items icons */
    public final int activityMenuIconColor;

    /** the text size to use for crop button */
    public final float cropButtonTextSize;

    /** the output image file uri to save cropped image into. */
    public Uri outputUri;

    /** the compression format to use for the output save image. */
    public final Bitmap.CompressFormat outputCompressFormat;

    /** the quality (if applicable) to use when compressing the output image. */
    public final int outputCompressQuality;

    /** the width to resize the output image */
    public final int outputRequestWidth;

    public final int outputRequestHeight;

    /** the request size option, kept as the 1-based value handled by {@link RequestSizeHelper} */
    public final int outputRequestSizeOptions;

    /** if the result of crop image activity should not save image to default location. */
    public final boolean noOutputImage;

    /** the initial rotation to set */
    public final int initialRotation;

    public final CharSequence cropMenuTitle;

    /** the max size that should be saved. */
    public final int outputMaxSize;

    /** Set by MainActivity for a wallpaper crop; not parcelled (the crop screen tells one by its source uri). */
    public boolean wallpaperMode;

    // region: Lifecycle

    public CropImageOptions() {
        // System display metrics, not an activity's, so dp values are fixed in pixels when the
        // options are built; at density 2.0, 3dp gives 6f and 24dp gives 48f.
        final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

        this.cropShape = CropShape.RECTANGLE;
        this.borderLineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
        this.cornerLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, displayMetrics);
        this.guidelines = Guidelines.ON_TOUCH;
        this.scaleType = ScaleType.FIT_CENTER;
        this.showCropOverlay = true;
        this.showCropLabel = true;
        this.autoZoomEnabled = true;
        this.multiTouchEnabled = false;
        this.maxZoom = 4;
        this.initialCropWindowPaddingRatio = 0.1f;
        this.allowRotation = true;
        this.fixAspectRatio = false;
        this.aspectRatioX = 1;
        this.aspectRatioY = 1;
        this.borderCornerThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
        // Alpha 170 of 255, about two-thirds opaque white; the guidelines use the same colour.
        this.borderCornerColor = Color.argb(170, 255, 255, 255);
        this.guidelineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);
        this.touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        this.cropButtonTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, displayMetrics);
        this.backgroundColor = Color.WHITE;
        this.borderCornerOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
        this.guidelineColor = Color.argb(170, 255, 255, 255);
        // Alpha 119 of 255, a little under half-opaque black.
        this.overlayColor = Color.argb(119, 0, 0, 0);
        // The cast truncates: 42dp at density 2.625 is 110.25, kept as 110.
        this.minCropResultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, displayMetrics);
        this.minCropResultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, displayMetrics);
        // Plain pixels, not converted from dp like the result minimums above.
        this.minCropWindowWidth = 40;
        this.minCropWindowHeight = 40;
        this.maxCropResultWidth = 99999;
        this.maxCropResultHeight = 99999;
        this.activityTitle = "";
        this.activityMenuIconColor = 0;
        // Uri.EMPTY rather than null, so the default output uri is never null.
        this.outputUri = Uri.EMPTY;
        this.outputCompressFormat = Bitmap.CompressFormat.JPEG;
        this.outputCompressQuality = 90;
        this.outputRequestWidth = 0;
        this.outputRequestHeight = 0;
        this.outputRequestSizeOptions = 1;
        this.noOutputImage = false;
        this.initialCropWindowRect = null;
        this.initialRotation = -1;
        this.allowCounterRotation = true;
        this.allowFlipping = true;
        this.allowRotationDegrees = false;
        this.rotationDegrees = 90;
        this.flipHorizontally = false;
        this.flipVertically = false;
        this.cropMenuTitle = null;
        this.outputMaxSize = 0;
    }

    // region: Parcelable

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Enums go out as ordinals, so reordering CropShape, Guidelines or ScaleType changes what
        // parcelled values mean; an out-of-range index throws when read back.
        dest.writeInt(this.cropShape.ordinal());
        dest.writeFloat(this.borderLineThickness);
        dest.writeFloat(this.cornerLength);
        dest.writeInt(this.guidelines.ordinal());
        dest.writeInt(this.scaleType.ordinal());
        // Booleans take one byte each, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.showCropOverlay ? 1 : 0));
        dest.writeByte((byte) (this.showCropLabel ? 1 : 0));
        dest.writeByte((byte) (this.autoZoomEnabled ? 1 : 0));
        dest.writeByte((byte) (this.multiTouchEnabled ? 1 : 0));
        dest.writeInt(this.maxZoom);
        dest.writeFloat(this.initialCropWindowPaddingRatio);
        dest.writeByte((byte) (this.allowRotation ? 1 : 0));
        dest.writeByte((byte) (this.fixAspectRatio ? 1 : 0));
        dest.writeInt(this.aspectRatioX);
        dest.writeInt(this.aspectRatioY);
        dest.writeFloat(this.borderCornerThickness);
        dest.writeInt(this.borderCornerColor);
        dest.writeFloat(this.guidelineThickness);
        dest.writeFloat(this.touchRadius);
        dest.writeFloat(this.cropButtonTextSize);
        dest.writeInt(this.backgroundColor);
        dest.writeFloat(this.borderCornerOffset);
        dest.writeInt(this.guidelineColor);
        dest.writeInt(this.overlayColor);
        dest.writeInt(this.minCropResultWidth);
        dest.writeInt(this.minCropResultHeight);
        dest.writeInt(this.minCropWindowWidth);
        dest.writeInt(this.minCropWindowHeight);
        dest.writeInt(this.maxCropResultWidth);
        dest.writeInt(this.maxCropResultHeight);
        // Accepts a null CharSequence; cropMenuTitle defaults to null and goes through the same
        // path.
        TextUtils.writeToParcel(this.activityTitle, dest, flags);
        dest.writeInt(this.activityMenuIconColor);
        dest.writeParcelable(this.outputUri, flags);
        // Stored by name, so enum order does not matter here but renaming does: valueOf throws for
        // a name it does not know.
        dest.writeString(this.outputCompressFormat.name());
        dest.writeInt(this.outputCompressQuality);
        dest.writeInt(this.outputRequestWidth);
        dest.writeInt(this.outputRequestHeight);
        // Written through RequestSizeHelper.ordinal and read back through
        // RequestSizeHelper.values(5), so both must agree on the mapping.
        dest.writeInt(RequestSizeHelper.ordinal(this.outputRequestSizeOptions));
        dest.writeInt(this.noOutputImage ? 1 : 0);
        dest.writeParcelable(this.initialCropWindowRect, flags);
        dest.writeInt(this.initialRotation);
        dest.writeByte((byte) (this.allowCounterRotation ? 1 : 0));
        dest.writeByte((byte) (this.allowFlipping ? 1 : 0));
        dest.writeByte((byte) (this.allowRotationDegrees ? 1 : 0));
        dest.writeInt(this.rotationDegrees);
        dest.writeByte((byte) (this.flipHorizontally ? 1 : 0));
        dest.writeByte((byte) (this.flipVertically ? 1 : 0));
        TextUtils.writeToParcel(this.cropMenuTitle, dest, flags);
        dest.writeInt(this.outputMaxSize);
    }

    /**
     * Reads every field in the same order writeToParcel writes it; a field added to one must be
     * added at the same spot in the other.
     */
    public CropImageOptions(Parcel in) {
        this.cropShape = CropShape.values()[in.readInt()];
        this.borderLineThickness = in.readFloat();
        this.cornerLength = in.readFloat();
        this.guidelines = Guidelines.values()[in.readInt()];
        this.scaleType = ScaleType.values()[in.readInt()];
        this.showCropOverlay = in.readByte() != 0;
        this.showCropLabel = in.readByte() != 0;
        this.autoZoomEnabled = in.readByte() != 0;
        this.multiTouchEnabled = in.readByte() != 0;
        this.maxZoom = in.readInt();
        this.initialCropWindowPaddingRatio = in.readFloat();
        this.allowRotation = in.readByte() != 0;
        this.fixAspectRatio = in.readByte() != 0;
        this.aspectRatioX = in.readInt();
        this.aspectRatioY = in.readInt();
        this.borderCornerThickness = in.readFloat();
        this.borderCornerColor = in.readInt();
        this.guidelineThickness = in.readFloat();
        this.touchRadius = in.readFloat();
        this.cropButtonTextSize = in.readFloat();
        this.backgroundColor = in.readInt();
        this.borderCornerOffset = in.readFloat();
        this.guidelineColor = in.readInt();
        this.overlayColor = in.readInt();
        this.minCropResultWidth = in.readInt();
        this.minCropResultHeight = in.readInt();
        this.minCropWindowWidth = in.readInt();
        this.minCropWindowHeight = in.readInt();
        this.maxCropResultWidth = in.readInt();
        this.maxCropResultHeight = in.readInt();
        this.activityTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.activityMenuIconColor = in.readInt();

        // API 33 and later read through ParcelUtils; earlier releases use the class-loader
        // readParcelable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.outputUri = (Uri) ParcelUtils.readUriParcelable(in, Uri.class.getClassLoader());
        } else {
            this.outputUri = in.readParcelable(Uri.class.getClassLoader());
        }

        this.outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        this.outputCompressQuality = in.readInt();
        this.outputRequestWidth = in.readInt();
        this.outputRequestHeight = in.readInt();
        this.outputRequestSizeOptions = RequestSizeHelper.values(5)[in.readInt()];
        this.noOutputImage = in.readByte() != 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.initialCropWindowRect = (Rect) ParcelUtils.readRectParcelable(in, Rect.class.getClassLoader());
        } else {
            this.initialCropWindowRect = in.readParcelable(Rect.class.getClassLoader());
        }

        this.initialRotation = in.readInt();
        this.allowCounterRotation = in.readByte() != 0;
        this.allowFlipping = in.readByte() != 0;
        this.allowRotationDegrees = in.readByte() != 0;
        this.rotationDegrees = in.readInt();
        this.flipHorizontally = in.readByte() != 0;
        this.flipVertically = in.readByte() != 0;
        this.cropMenuTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.outputMaxSize = in.readInt();
    }

}
