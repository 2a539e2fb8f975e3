/*
 * Keeps the premium screen's root and its ten child views in final Object fields, set once by the
 * constructor in declaration order.
 */
package bindings;

/** The premium screen's view binding. */
public final class PremiumScreenBinding {
    public final Object root;
    public final Object premiumButton;
    public final Object oneTimeButton;
    public final Object weekButton;
    public final Object yearButton;
    public final Object premiumImage;
    public final Object exitButton;
    public final Object oneTimePrice;
    public final Object weeklyPrice;
    public final Object yearlyPrice;
    public final Object priceLabel;

    /**
     * Arguments are positional and all Object, so swapping two of them still compiles and fails
     * only when a reader casts the field. Keep the field order: root, the four buttons, image,
     * exit, the three prices, then the label.
     */
    public PremiumScreenBinding(Object root, Object premiumButton, Object oneTimeButton, Object weekButton, Object yearButton,
                            Object premiumImage, Object exitButton, Object oneTimePrice, Object weeklyPrice,
                            Object yearlyPrice, Object priceLabel) {
        this.root = root;
        this.premiumButton = premiumButton;
        this.oneTimeButton = oneTimeButton;
        this.weekButton = weekButton;
        this.yearButton = yearButton;
        this.premiumImage = premiumImage;
        this.exitButton = exitButton;
        this.oneTimePrice = oneTimePrice;
        this.weeklyPrice = weeklyPrice;
        this.yearlyPrice = yearlyPrice;
        this.priceLabel = priceLabel;
    }
}
