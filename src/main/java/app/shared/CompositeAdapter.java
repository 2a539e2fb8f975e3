/*
 * Pairs two related objects with a kind number, and for purchase flows it also serves as a
 * builder-style holder of product details and an offer token.
 */
package app.shared;

/**
 * A holder of two views that go together, such as a dialog's or a row's root and its image.
 */
public final class CompositeAdapter {
    public final Object primary;
    public final int kind;
    public final Object secondary;

    public CompositeAdapter(Object primary, int kind, Object secondary) {
        this.primary = primary;
        this.kind = kind;
        this.secondary = secondary;
    }

    /** Kind 21: one product of a purchase flow, its details and, for a subscription, its offer. */
    public Object productDetails;
    public String offerToken;

    /**
     * Leaves both views null; used with setProductDetails, offerToken and build.
     */
    public CompositeAdapter(int kind) {
        this(null, kind, null);
    }

    public void setProductDetails(Object details) {
        productDetails = details;
    }

    /**
     * Returns this same object, not a copy, so the built value reflects later changes to its
     * fields.
     */
    public Object build() {
        return this;
    }
}
