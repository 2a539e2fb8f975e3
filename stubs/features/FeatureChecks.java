// Stand-in for a Play services location-client piece: the location library is not served in a form usable here.
package features;

/** Checks on the features a Play services service reports. */
public final class FeatureChecks {
    private FeatureChecks() {
    }

    public static boolean contains(Object[] features, Object feature) {
        if (features == null) {
            return false;
        }
        for (Object available : features) {
            if (available.equals(feature)) {
                return true;
            }
        }
        return false;
    }
}
