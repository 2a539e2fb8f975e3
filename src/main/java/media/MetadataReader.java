/*
 * Gives each caller its own read position over the same font bytes.
 */
package media;

import java.nio.ByteBuffer;

/** The emoji metadata of a font file; here it is kept as the font's bytes, read from the start. */
public final class MetadataReader {
    private MetadataReader() {
    }

    public static ByteBuffer read(ByteBuffer buffer) {
        // duplicate shares the bytes but not the position, so rewinding leaves the caller's buffer
        // untouched.
        return (ByteBuffer) buffer.duplicate().rewind();
    }
}
