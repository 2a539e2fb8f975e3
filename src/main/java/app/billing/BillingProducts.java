/*
 * Static data only, filled once when the class loads: a mutable price table keyed by product id,
 * and a one-code list of the parts that are recoloured whole.
 */
package app.billing;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's products with the prices shown until the store reports its own, and the numbers
 * of the parts that are recoloured whole (cropped and tinted) rather than through a filter.
 */
public final class BillingProducts {
    private BillingProducts() {
    }

    public static final Map<String, String> prices = new HashMap<>();

    static {
        // Each store product starts with "-" as its price label, while the donations get fixed
        // dollar labels below.
        for (String product : new String[]{"sub_unlimited_weekly", "sub_unlimited_yearly", "unlimited_one_time",
                "remove_ad_v2", "unlocking_packs_v2", "avatar_frames", "editor_filters", "editor_sticker_pack_1",
                "editor_sticker_pack_2", "editor_sticker_pack_3", "editor_sticker_pack_4", "editor_sticker_pack_5"}) {
            prices.put(product, "-");
        }
        prices.put("donate_1_dollar", "$1");
        prices.put("donate_5_dollars", "$5");
        prices.put("donate_10_dollars", "$10");
        prices.put("donate_20_dollars", "$20");
    }

    /**
     * A fixed one-element list: only code 3 is found by contains, and any attempt to add to it
     * throws.
     */
    public static final List<Integer> editableImagesCodes = Collections.singletonList(3);
}
