package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Stand-in for OpenCV's Android bitmap conversions (the desktop OpenCV build has no Android
 * part): a Bitmap becomes an RGBA CV_8UC4 Mat, and such a Mat fills a Bitmap of its size.
 */
public final class Utils {

    private Utils() {
    }

    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgba[i * 4] = (byte) (p >> 16);
            rgba[i * 4 + 1] = (byte) (p >> 8);
            rgba[i * 4 + 2] = (byte) p;
            rgba[i * 4 + 3] = (byte) (p >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /**
     * Only four-channel Mats convert here and no size is checked, unlike OpenCV, which also takes
     * one- and three-channel Mats and asserts matching sizes.
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        byte[] bytes = new byte[(int) mat.total() * 4];
        mat.get(0, 0, bytes);
        int[] pixels = new int[bytes.length / 4];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (bytes[i * 4 + 3] & 255) << 24 | (bytes[i * 4] & 255) << 16
                    | (bytes[i * 4 + 1] & 255) << 8 | (bytes[i * 4 + 2] & 255);
        }
        bitmap.setPixels(pixels, 0, mat.cols(), 0, 0, mat.cols(), mat.rows());
    }
}
