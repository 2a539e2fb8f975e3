/*
 * Names the two OpenCV element types the editor allocates; the class only holds constants.
 */
package cv;

import org.opencv.core.CvType;

/**
 * The OpenCV Mat types the editor makes: 8-bit RGBA pictures and 8-bit grey textures.
 */
public final class MatTypes {
    public static final int RGBA = CvType.CV_8UC4;
    public static final int GRAY = CvType.CV_8UC1;

    private MatTypes() {
    }
}
