/*
 * Runs one of six OpenCV effects on an RGBA Mat: applyFilter drops alpha, works on a three-channel
 * copy and converts back, so the result is always opaque. The pencil effects also read two static
 * fields, the paper texture and its mirroring, which every caller shares and which must be set
 * before applyFilter to take effect.
 */
package albetra.image_editor.nativelib;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.Arrays;

/**
 * The editor's effects bridge, in plain Java over OpenCV (the native library it stood for cannot
 * load here, so it takes Mats where the native one took their addresses). The six effects read an
 * RGBA source and write an RGBA result; each takes two slider values 0..200. Effect ids: 0 colour
 * cartoon, 1 colour sketch, 2 grey cartoon, 3 oil paint, 4 pencil sketch, 5 pixel art.
 */
public final class FiltersNative {
    /** Grey paper texture laid under the pencil lines, stretched to the picture. */
    public static Mat sketchTexture;
    /** Mirrors the paper texture left to right. */
    public static boolean sketchFlip;

    private FiltersNative() {
    }

    public static void setSketchTexture(Mat grey) {
        // Stores a clone, so later changes to the caller's Mat do not reach the texture.
        sketchTexture = grey.clone();
    }

    public static void setSketchFlip(boolean flip) {
        sketchFlip = flip;
    }

    public static void applyFilter(Mat src, Mat dst, int filterId, int value1, int value2) {
        Mat rgb = new Mat();
        Imgproc.cvtColor(src, rgb, Imgproc.COLOR_RGBA2RGB);
        Mat out = new Mat();
        switch (filterId) {
            case 0:
            case 2:
                // cartoon may overwrite rgb with its grey version, which is harmless because rgb
                // is this method's own copy.
                cartoon(rgb, out, value1, value2, filterId == 2);
                break;
            case 1:
                Mat lines = new Mat();
                Imgproc.cvtColor(sketch(rgb, value1, value2), lines, Imgproc.COLOR_GRAY2RGB);
                // Per channel, colour times line value over 255, so white lines keep the colour
                // and dark lines darken it.
                Core.multiply(rgb, lines, out, 1 / 255.0);
                break;
            case 3:
                oilPaint(rgb, out, value1, value2);
                break;
            case 4:
                Imgproc.cvtColor(sketch(rgb, value1, value2), out, Imgproc.COLOR_GRAY2RGB);
                break;
            // Every id other than 0 to 4 falls through to pixel art.
            default:
                pixelArt(rgb, out, value1, value2);
                break;
        }
        Imgproc.cvtColor(out, dst, Imgproc.COLOR_RGB2RGBA);
    }

    /**
     * Flat colours (bilateral smoothing, stronger with smoothing) inside black outlines (adaptive
     * threshold of the grey picture, more lines with a higher edges value).
     */
    static void cartoon(Mat rgb, Mat out, int smoothing, int edges, boolean grey) {
        Mat gray = new Mat(), mask = new Mat(), colour = new Mat();
        Imgproc.cvtColor(rgb, gray, Imgproc.COLOR_RGB2GRAY);
        Imgproc.medianBlur(gray, mask, 5);
        // C is 2 + (200 - edges) / 20: edges 200 gives 2 and edges 0 gives 12. A pixel turns 0, an
        // outline, when at or below its 9x9 mean minus C, so a smaller C draws more lines.
        Imgproc.adaptiveThreshold(mask, mask, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 9, 2 + (200 - edges) / 20.0);
        if (grey) {
            Imgproc.cvtColor(gray, rgb, Imgproc.COLOR_GRAY2RGB);
        }
        Imgproc.bilateralFilter(rgb, colour, 9, 10 + smoothing, 10 + smoothing);
        out.create(rgb.size(), rgb.type());
        out.setTo(Scalar.all(0));
        colour.copyTo(out, mask);
    }

    /**
     * Pencil lines: the grey picture divided by its blurred self (wider lines with bold), darkened
     * by depth (100 leaves them as drawn), over the paper texture. Returns one grey channel.
     */
    static Mat sketch(Mat rgb, int bold, int depth) {
        Mat gray = new Mat(), blur = new Mat(), lines = new Mat();
        Imgproc.cvtColor(rgb, gray, Imgproc.COLOR_RGB2GRAY);
        Imgproc.GaussianBlur(gray, blur, new Size(0, 0), 1 + bold / 20.0);
        // Scale 255 gives 255 * gray / blur, saturated: flat areas go white and pixels darker than
        // their surroundings stay dark.
        Core.divide(gray, blur, lines, 255);
        double k = depth / 100.0;
        // Maps v to v * k + 255 * (1 - k); example: depth 200 gives k 2, turning 200 into 145,
        // while depth 0 makes everything white.
        lines.convertTo(lines, -1, k, 255 * (1 - k));
        if (sketchTexture != null) {
            Mat paper = new Mat();
            Imgproc.resize(sketchTexture, paper, gray.size());
            if (sketchFlip) {
                Core.flip(paper, paper, 1);
            }
            Core.multiply(lines, paper, lines, 1 / 255.0);
        }
        return lines;
    }

    /** Square blocks of max(2, size / 10) pixels, each channel cut to steps of 1 + levels / 4. */
    static void pixelArt(Mat rgb, Mat out, int size, int levels) {
        // Example: size 100 gives 10-pixel blocks and levels 40 gives step 11; any size under 20
        // gives blocks of 2.
        int block = Math.max(2, size / 10), step = 1 + levels / 4;
        int cols = (rgb.cols() + block - 1) / block, rows = (rgb.rows() + block - 1) / block;
        Mat small = new Mat(), big = new Mat(), lut = new Mat(1, 256, CvType.CV_8U);
        Imgproc.resize(rgb, small, new Size(cols, rows), 0, 0, Imgproc.INTER_AREA);
        byte[] table = new byte[256];
        for (int i = 0; i < 256; i++) {
            // Each value drops to the multiple of step at or below it; with step 11, 250 becomes
            // 242.
            table[i] = (byte) (i - i % step);
        }
        lut.put(0, 0, table);
        Core.LUT(small, lut, small);
        Imgproc.resize(small, big, new Size(cols * block, rows * block), 0, 0, Imgproc.INTER_NEAREST);
        big.submat(0, rgb.rows(), 0, rgb.cols()).copyTo(out);
    }

    /**
     * Oil paint: each pixel takes the mean colour of the most common brightness level (of
     * 4 + levels / 10) within 1 + stroke / 20 pixels.
     */
    static void oilPaint(Mat rgb, Mat out, int stroke, int levels) {
        int count = 4 + levels / 10;
        // Integer division: stroke 0..19 gives a 3x3 box, 20..39 a 5x5 one, up to 23x23 at 200.
        Size brush = new Size(3 + stroke / 20 * 2, 3 + stroke / 20 * 2);
        Mat bins = new Mat(), colours = new Mat(), best = Mat.zeros(rgb.size(), CvType.CV_32F);
        Mat result = Mat.zeros(rgb.size(), CvType.CV_32FC3);
        Imgproc.cvtColor(rgb, bins, Imgproc.COLOR_RGB2GRAY);
        // Grey to level with rounding: v * count / 256 - 0.5, saturated to 8 bits; example: count
        // 4 and grey 200 give 2.625, stored as 3.
        bins.convertTo(bins, -1, count / 256.0, -0.5);
        rgb.convertTo(colours, CvType.CV_32FC3);
        for (int level = 0; level < count; level++) {
            Mat mask = new Mat(), share = new Mat(), sum = Mat.zeros(rgb.size(), CvType.CV_32FC3);
            Mat shares = new Mat(), mean = new Mat(), better = new Mat();
            Core.compare(bins, new Scalar(level), mask, Core.CMP_EQ);
            mask.convertTo(share, CvType.CV_32F, 1 / 255.0);
            Imgproc.blur(share, share, brush);
            colours.copyTo(sum, mask);
            Imgproc.blur(sum, sum, brush);
            Core.merge(Arrays.asList(share, share, share), shares);
            Core.divide(sum, shares, mean);
            // Strictly greater, so on a tie the lower level kept so far wins.
            Core.compare(share, best, better, Core.CMP_GT);
            share.copyTo(best, better);
            mean.copyTo(result, better);
        }
        result.convertTo(out, CvType.CV_8UC3);
    }
}
