/*
 * Holds a product id and a folder string as an immutable serializable value whose identity rests
 * on the product id alone, since equals and hashCode both ignore the folder.
 */
package albetra.image_editor.model;

import androidx.annotation.Keep;

import records.RecordBase;

import java.io.Serializable;
import java.util.Objects;

@Keep
public final class StickerPack extends RecordBase implements Serializable {

    /**
     * Fixed serialization version: changing it makes instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2001L;
    private final String folder;
    private final String productId;

    /**
     * Takes productId first and folder second, the reverse of the field declaration order.
     */
    public StickerPack(String productId, String folder) {
        this.productId = productId;
        this.folder = folder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof. Two packs with the same productId but
        // different folders are equal, and two null productIds also compare equal through
        // Objects.equals.
        if (obj != null && StickerPack.class == obj.getClass()) {
            return Objects.equals(this.productId, ((StickerPack) obj).productId);
        }
        return false;
    }

    public String folder() {
        return this.folder;
    }

    @Override
    public int hashCode() {
        // Hashes productId alone to stay consistent with equals. A null productId hashes without
        // error.
        return Objects.hash(new Object[]{this.productId});
    }

    public String productId() {
        return this.productId;
    }

    @Override
    public final String toString() {
        Object[] values = {this.productId, this.folder};
        // The split yields two names that pair with the values by index, giving for example
        // StickerPack[productId=p1, folder=f1].
        String[] names = "productId;folder".length() == 0 ? new String[0] : "productId;folder".split(";");
        StringBuilder sb = new StringBuilder("StickerPack[");
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
