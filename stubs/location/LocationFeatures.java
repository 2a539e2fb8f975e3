// Stand-in for a Play services location-client piece: the location library is not served in a form usable here.
package location;

import com.google.android.gms.common.Feature;

/** Features of the location service that change how it is called. */
public final class LocationFeatures {
    public static final Feature lastLocation = new Feature("last_location", 1L);

    private LocationFeatures() {
    }
}
