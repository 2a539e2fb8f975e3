/*
 * Declares one static Feature named app_set_id at version 1, plus a one-element array holding that
 * same instance.
 */
package app.set;

import com.google.android.gms.common.Feature;

public abstract class AppSetIdFeatures {
    public static final Feature appSetId;
    public static final Feature[] features;

    static {
        Feature feature = new Feature("app_set_id", 1L);
        appSetId = feature;
        features = new Feature[]{feature};
    }
}
