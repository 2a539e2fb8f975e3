/*
 * Draws each avatar part as one flat-coloured shape on a transparent square, encodes it as PNG in
 * memory, encrypts those bytes and writes them into the parts folder. main fixes the shapes,
 * colours and names and calls write once per file. write shares no state, so entries can be added
 * or reordered freely, and each run overwrites the files it names.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder avatar parts into src/main/assets/parts, one solid shape each, stored in
 * the form MediaUtils.decryptBitmap reads (PNG, then AES with the app's key and default mode).
 * N.0.png is a category's preview and N.k.png its variants; a_b.k.png also draws part b.k.png;
 * part 3 is in BillingProducts.editableImagesCodes. Run from the project root:
 * java tools/MakeParts.java
 */
public class MakeParts {
    /**
     * Both sides of every canvas. The coordinates in main are pixels of a 256 square, so changing
     * this alone leaves the shapes where they were.
     */
    static final int SIZE = 256;

    public static void main(String[] args) throws Exception {
        // A relative path, so it resolves against the working directory.
        Path dir = Path.of("src/main/assets/parts");
        Files.createDirectories(dir);
        Shape background = new Rectangle2D.Float(0, 0, SIZE, SIZE);
        Shape body = new Ellipse2D.Float(48, 70, 160, 160);
        Shape tail = new Rectangle2D.Float(200, 150, 45, 30);
        Shape hat = new Rectangle2D.Float(78, 40, 100, 40);
        Shape hood = new Polygon(new int[]{60, 196, 128}, new int[]{80, 80, 20}, 3);
        // A category's .0 preview repeats the shape and colour of its first variant, as 2_5, 3 and
        // 4 do below.
        write(dir, "1.0.png", background, 0xBBDEFB);
        write(dir, "1.1.png", background, 0xBBDEFB);
        write(dir, "1.2.png", background, 0xC8E6C9);
        write(dir, "1.3.png", background, 0xFFF9C4);
        write(dir, "2_5.0.png", body, 0xFB8C00);
        write(dir, "2_5.1.png", body, 0xFB8C00);
        write(dir, "2_5.2.png", body, 0x757575);
        write(dir, "5.1.png", tail, 0xE65100);
        write(dir, "5.2.png", tail, 0x424242);
        write(dir, "3.0.png", new Rectangle2D.Float(88, 110, 80, 20), 0xFFFFFF);
        write(dir, "3.1.png", new Rectangle2D.Float(88, 110, 80, 20), 0xFFFFFF);
        write(dir, "3.2.png", new Ellipse2D.Float(108, 100, 40, 40), 0xFFFFFF);
        write(dir, "4.0.png", hat, 0xB71C1C);
        write(dir, "4.1.png", hat, 0xB71C1C);
        write(dir, "4.2.png", hood, 0x6A1B9A);
    }

    static void write(Path dir, String name, Shape shape, int rgb) throws Exception {
        // A new ARGB image starts fully transparent, so everything outside the shape stays
        // see-through and the parts can be layered.
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        // Color(int) reads only the low 24 bits and sets alpha to 255, so the shape is fully
        // opaque.
        graphics.setColor(new Color(rgb));
        graphics.fill(shape);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Plain "AES" leaves mode and padding to the provider default, which is ECB with PKCS5
        // padding in the standard JDK. The output is the PNG length raised to the next multiple of
        // 16: a 1000-byte PNG gives 1008 bytes, and a 1008-byte PNG gives 1024.
        Cipher cipher = Cipher.getInstance("AES");
        // The key is the UTF-8 bytes of the string. Cipher.init throws InvalidKeyException unless
        // they number 16, 24 or 32, and the reader must use the same bytes and transformation.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes("UTF-8"), "AES"));
        Files.write(dir.resolve(name), cipher.doFinal(png.toByteArray()));
    }
}
