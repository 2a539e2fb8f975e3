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
 * Writes the image editor's placeholder art, one solid shape each: the filter thumbnails, the
 * frames, the toolbar's and the sliders' word buttons, the sticker handles and lock, and the
 * sticker packs in src/main/assets/stickers. Run from the project root:
 * java tools/MakeEditorArt.java
 */
public class MakeEditorArt {
    static final Path RES = Path.of("src/main/res/drawable-nodpi");

    public static void main(String[] args) throws Exception {
        Files.createDirectories(RES);
        String[] filters = {"adele", "amazon", "audrey", "blue_mess", "book", "cartoon", "circuit",
                "clarendon", "cmarker", "colorbright", "color_cartoon", "color_sketch", "cruz", "elegant",
                "feltpen", "gray_cartoon", "haan", "lime", "lucid", "mars", "metropolis", "oil_paint",
                "old_man", "outline", "pencil_sketch", "pixel_art", "print", "rise", "starlit", "struck",
                "wave", "whisper"};
        for (int i = 0; i < filters.length; i++) {
            Color colour = Color.getHSBColor(i / (float) filters.length, 0.55f, 0.85f);
            write(RES.resolve("thumb_" + filters[i] + ".png"), 48, 48, new Rectangle2D.Float(0, 0, 48, 48), colour, null);
        }
        write(RES.resolve("thumb_none.png"), 48, 48, new Rectangle2D.Float(0, 0, 48, 48), new Color(0x9E9E9E), null);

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
        for (String[] button : buttons) {
            write(RES.resolve("ic_editor_" + button[0] + ".png"), 96, 40, null, null, button[1]);
        }

        String[][] sliders = {{"bold", "Bold"}, {"brightness", "Light"}, {"flinch", "Flinch"},
                {"contrast", "Contrast"}, {"fuziness", "Fuzz"}, {"points", "Points"}, {"stroke", "Stroke"},
                {"saturation", "Colour"}, {"deepth", "Depth"}, {"pixel", "Pixel"}, {"squares", "Squares"},
                {"algebra", "Algebra"}};
        for (int i = 0; i < sliders.length; i++) {
            Color colour = Color.getHSBColor(i / (float) sliders.length, 0.6f, 0.55f);
            write(RES.resolve("ic_slider_" + sliders[i][0] + ".png"), 96, 40,
                    new RoundRectangle2D.Float(0, 0, 96, 40, 12, 12), colour, sliders[i][1]);
        }

        write(RES.resolve("ic_close_black_24dp.png"), 48, 48, new Ellipse2D.Float(0, 0, 48, 48), new Color(0xD32F2F), "X");
        write(RES.resolve("ic_resize.png"), 48, 48, new Ellipse2D.Float(0, 0, 48, 48), new Color(0x1976D2), "R");
        write(RES.resolve("ic_lock.png"), 96, 40, new RoundRectangle2D.Float(0, 0, 96, 40, 12, 12), new Color(0x424242), "Locked");

        String[] packs = {"cats", "faces", "hats", "hearts", "stars"};
        Shape[] shapes = {new Ellipse2D.Float(8, 8, 112, 112), new Rectangle2D.Float(16, 16, 96, 96),
                new Polygon(new int[]{64, 120, 8}, new int[]{8, 120, 120}, 3)};
        for (int p = 0; p < packs.length; p++) {
            Path dir = Path.of("src/main/assets/stickers", packs[p]);
            Files.createDirectories(dir);
            for (int s = 0; s < shapes.length; s++) {
                Color colour = Color.getHSBColor(p / 5f + s / 15f, 0.75f, 0.95f);
                write(dir.resolve((s + 1) + ".png"), 128, 128, shapes[s], colour, null);
            }
        }
    }

    /** A width x height PNG: the shape filled with colour (if any), a white word centred on it (if any). */
    static void write(Path file, int width, int height, Shape shape, Color colour, String word) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        if (shape != null) {
            g.setColor(colour);
            g.fill(shape);
        }
        if (word != null) {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(18, height / 2)));
            FontMetrics metrics = g.getFontMetrics();
            g.drawString(word, (width - metrics.stringWidth(word)) / 2, (height - metrics.getHeight()) / 2 + metrics.getAscent());
        }
        ImageIO.write(image, "png", file.toFile());
    }
}
