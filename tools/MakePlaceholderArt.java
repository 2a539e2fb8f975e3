/*
 * Renders every placeholder drawable with Java2D and writes plain PNGs into drawable-nodpi, and
 * the sticker packs into assets. All drawing goes through the seven-argument write; the
 * six-argument write, rect and circle only pick a shape and a text size for it. Each set takes its
 * colours from evenly spaced hues, so neighbouring entries differ. Nothing is kept between calls
 * but the RES path, and every run overwrites the files it names.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder art, one solid shape each with a word where it is a button: the image
 * editor's (the filter thumbnails, the frames, the toolbar's and the sliders' word buttons, the
 * sticker handles and lock, and the sticker packs in src/main/assets/stickers) and the screens'
 * (premium, gallery, store, profile, settings, crop and the item grid, whose menu entries carry
 * their word in their label). Run from the project root:
 * java tools/MakePlaceholderArt.java
 */
public class MakePlaceholderArt {
    /**
     * Android does not scale drawables in a nodpi folder, so each image shows at the pixel size
     * given here. The path is relative, so the tool is run from the project root.
     */
    static final Path RES = Path.of("src/main/res/drawable-nodpi");

    public static void main(String[] args) throws Exception {
        Files.createDirectories(RES);
        // Each name becomes thumb_<name>.png, and its position in the array sets its hue.
        String[] filters = {"adele", "amazon", "audrey", "blue_mess", "book", "cartoon", "circuit",
                "clarendon", "cmarker", "colorbright", "color_cartoon", "color_sketch", "cruz", "elegant",
                "feltpen", "gray_cartoon", "haan", "lime", "lucid", "mars", "metropolis", "oil_paint",
                "old_man", "outline", "pencil_sketch", "pixel_art", "print", "rise", "starlit", "struck",
                "wave", "whisper"};
        for (int i = 0; i < filters.length; i++) {
            // The hue is i / n over the 32 filters, so i = 8 gives 0.25. Since i < n, no two
            // thumbnails share a hue.
            Color colour = Color.getHSBColor(i / (float) filters.length, 0.55f, 0.85f);
            write(RES.resolve("thumb_" + filters[i] + ".png"), 48, 48, new Rectangle2D.Float(0, 0, 48, 48), colour, null);
        }
        // The none thumbnail is written outside the loop in grey, so it stays out of the hue
        // series.
        write(RES.resolve("thumb_none.png"), 48, 48, new Rectangle2D.Float(0, 0, 48, 48), new Color(0x9E9E9E), null);

        // Frames are outlines, which write cannot draw, so they are drawn here. BasicStroke
        // centres its line on the path, so the 8-pixel stroke around the rectangle from 4 to 60
        // fills exactly the outer 8 pixels of the 64 canvas.
        for (int i = 1; i <= 12; i++) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor(i / 12f, 0.7f, 0.9f));
            g.setStroke(new BasicStroke(8));
            g.drawRect(4, 4, 56, 56);
            ImageIO.write(image, "png", RES.resolve("frame_" + i + ".png").toFile());
        }

        String[][] buttons = {{"back", "Back"}, {"apply", "Apply"}, {"crop", "Crop"}, {"flip", "Flip"},
                {"rotate", "Rotate"}, {"filters", "Filters"}, {"frames", "Frames"}, {"save", "Save"},
                {"stickers", "Stickers"}, {"close", "Close"}, {"reset", "Reset"}, {"done", "Done"}};
        // The shape is null, so these buttons are only a white word on a transparent background,
        // at size min(18, 40 / 2) = 18.
        for (String[] button : buttons) {
            write(RES.resolve("ic_editor_" + button[0] + ".png"), 96, 40, null, null, button[1]);
        }

        // The first string is the file name suffix and the second the word drawn, which differs
        // from the name in several entries.
        String[][] sliders = {{"bold", "Bold"}, {"brightness", "Light"}, {"flinch", "Flinch"},
                {"contrast", "Contrast"}, {"fuziness", "Fuzz"}, {"points", "Points"}, {"stroke", "Stroke"},
                {"saturation", "Colour"}, {"deepth", "Depth"}, {"pixel", "Pixel"}, {"squares", "Squares"},
                {"algebra", "Algebra"}};
        for (int i = 0; i < sliders.length; i++) {
            // The brightness is lower than the thumbnails' 0.85, giving a darker box under the
            // white word.
            Color colour = Color.getHSBColor(i / (float) sliders.length, 0.6f, 0.55f);
            write(RES.resolve("ic_slider_" + sliders[i][0] + ".png"), 96, 40,
                    new RoundRectangle2D.Float(0, 0, 96, 40, 12, 12), colour, sliders[i][1]);
        }

        // 48 / 2 = 24, so the text is still capped at 18.
        write(RES.resolve("ic_close_black_24dp.png"), 48, 48, new Ellipse2D.Float(0, 0, 48, 48), new Color(0xD32F2F), "X");
        write(RES.resolve("ic_resize.png"), 48, 48, new Ellipse2D.Float(0, 0, 48, 48), new Color(0x1976D2), "R");
        write(RES.resolve("ic_lock.png"), 96, 40, new RoundRectangle2D.Float(0, 0, 96, 40, 12, 12), new Color(0x424242), "Locked");

        // Five packs of three shapes give 1.png to 3.png in each pack folder.
        String[] packs = {"cats", "faces", "hats", "hearts", "stars"};
        Shape[] shapes = {new Ellipse2D.Float(8, 8, 112, 112), new Rectangle2D.Float(16, 16, 96, 96),
                new Polygon(new int[]{64, 120, 8}, new int[]{8, 120, 120}, 3)};
        for (int p = 0; p < packs.length; p++) {
            Path dir = Path.of("src/main/assets/stickers", packs[p]);
            Files.createDirectories(dir);
            for (int s = 0; s < shapes.length; s++) {
                // Each pack takes a hue band of width 1/5, and its shapes sit 1/15 apart inside
                // it. Pack 2, shape 1 gets 0.4 + 0.0667 = 0.467.
                Color colour = Color.getHSBColor(p / 5f + s / 15f, 0.75f, 0.95f);
                write(dir.resolve((s + 1) + ".png"), 128, 128, shapes[s], colour, null);
            }
        }

        rect("premium_background", 180, 320, new Color(0x4A148C), "Premium");
        // A null word fills the shape only.
        rect("gallery_background", 180, 320, new Color(0x263238), null);
        circle("icon_add_gallery", 96, new Color(0x2E7D32), "+ Add");
        rect("icon_place_holder", 96, 96, new Color(0x9E9E9E), "Empty");
        rect("item_delete", 96, 96, new Color(0xC62828), null);
        rect("item_color", 96, 96, new Color(0xF9A825), null);
        rect("item_image_background", 96, 96, new Color(0x1565C0), null);
        String[] store = {"flip_background", "filter_none", "ic_store_startpoint_setting_deactive",
                "ic_store_brightness_deactive", "ic_store_contrast_deactive", "ic_store_remove_background_deactive",
                "ic_store_invert_color_deactive", "ic_store_border_deactive"};
        for (int i = 0; i < store.length; i++) {
            // The store icons are wordless circles in hues spread evenly over the eight entries.
            circle(store[i], 96, Color.getHSBColor(i / (float) store.length, 0.6f, 0.8f), null);
        }
        rect("btn_screen_back", 96, 40, new Color(0x455A64), "Back");
        rect("btn_screen_rotate", 96, 40, new Color(0x00838F), "Rotate");
        rect("btn_screen_flip", 96, 40, new Color(0x6A1B9A), "Flip");
        circle("btn_screen_record", 48, new Color(0xD32F2F), "REC");
    }

    /** A screen's rounded box, its word a third of its height at most. */
    static void rect(String name, int width, int height, Color colour, String word) throws Exception {
        // The text size is a third of the height, capped at 18: a height of 320 gives 18 and a
        // height of 40 gives 13. The corner arcs are 16 pixels.
        write(RES.resolve(name + ".png"), width, height, new RoundRectangle2D.Float(0, 0, width, height, 16, 16), colour, word,
                Math.min(18, height / 3));
    }

    /**
     * A square canvas filled by a circle, with the word a third of its size at most: 96 gives 18
     * and 48 gives 16, the size of the REC label.
     */
    static void circle(String name, int size, Color colour, String word) throws Exception {
        write(RES.resolve(name + ".png"), size, size, new Ellipse2D.Float(0, 0, size, size), colour, word, Math.min(18, size / 3));
    }

    /**
     * The text size is half the height, capped at 18. Every height passed here is 40 or more, so
     * it always comes out as 18.
     */
    static void write(Path file, int width, int height, Shape shape, Color colour, String word) throws Exception {
        write(file, width, height, shape, colour, word, Math.min(18, height / 2));
    }

    /** A width x height PNG: the shape filled with colour (if any), a white word of textSize centred on it (if any). */
    static void write(Path file, int width, int height, Shape shape, Color colour, String word, int textSize) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The fill is skipped when shape is null, and colour is then never read.
        if (shape != null) {
            g.setColor(colour);
            g.fill(shape);
        }
        if (word != null) {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, textSize));
            FontMetrics metrics = g.getFontMetrics();
            // Integer division centres the word: x = (width − text width) / 2. The baseline is the
            // top of a line-high box plus the ascent. With a height of 40, a line height of 24 and
            // an ascent of 18, the box starts at 8 and the baseline falls at 26. A word wider than
            // the canvas gets a negative x and is clipped on both sides.
            g.drawString(word, (width - metrics.stringWidth(word)) / 2, (height - metrics.getHeight()) / 2 + metrics.getAscent());
        }
        // ImageIO.write replaces any file already at that path.
        ImageIO.write(image, "png", file.toFile());
    }
}
