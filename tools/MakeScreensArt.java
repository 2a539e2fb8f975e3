import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder art of the screens (premium, gallery, store, profile, settings, crop and
 * the item grid), one solid shape each with a word where it is a button. Run from the project
 * root: java tools/MakeScreensArt.java
 */
public class MakeScreensArt {
    static final Path RES = Path.of("src/main/res/drawable-nodpi");

    public static void main(String[] args) throws Exception {
        Files.createDirectories(RES);
        rect("premium_background", 180, 320, new Color(0x4A148C), "Premium");
        rect("gallery_background", 180, 320, new Color(0x263238), null);
        circle("icon_add_gallery", 96, new Color(0x2E7D32), "+ Add");
        rect("icon_place_holder", 96, 96, new Color(0x9E9E9E), "Empty");
        rect("item_delete", 96, 96, new Color(0xC62828), "Delete");
        rect("item_color", 96, 96, new Color(0xF9A825), "Colour");
        rect("item_image_background", 96, 96, new Color(0x1565C0), "Photo");
        String[] store = {"flip_background", "filter_none", "ic_store_startpoint_setting_deactive",
                "ic_store_brightness_deactive", "ic_store_contrast_deactive", "ic_store_remove_background_deactive",
                "ic_store_invert_color_deactive", "ic_store_border_deactive"};
        for (int i = 0; i < store.length; i++) {
            circle(store[i], 96, Color.getHSBColor(i / (float) store.length, 0.6f, 0.8f), null);
        }
        rect("btn_screen_back", 96, 40, new Color(0x455A64), "Back");
        rect("btn_screen_rotate", 96, 40, new Color(0x00838F), "Rotate");
        rect("btn_screen_flip", 96, 40, new Color(0x6A1B9A), "Flip");
        circle("btn_screen_record", 48, new Color(0xD32F2F), "REC");
    }

    static void rect(String name, int width, int height, Color colour, String word) throws Exception {
        write(name, width, height, new RoundRectangle2D.Float(0, 0, width, height, 16, 16), colour, word);
    }

    static void circle(String name, int size, Color colour, String word) throws Exception {
        write(name, size, size, new Ellipse2D.Float(0, 0, size, size), colour, word);
    }

    /** A width x height PNG: the shape filled with colour, a white word centred on it (if any). */
    static void write(String name, int width, int height, Shape shape, Color colour, String word) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(colour);
        g.fill(shape);
        if (word != null) {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(18, height / 3)));
            FontMetrics metrics = g.getFontMetrics();
            g.drawString(word, (width - metrics.stringWidth(word)) / 2, (height - metrics.getHeight()) / 2 + metrics.getAscent());
        }
        ImageIO.write(image, "png", RES.resolve(name + ".png").toFile());
    }
}
