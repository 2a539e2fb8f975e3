package app.holder;

/** Parcel helpers of the location client; reading initMarker makes sure they are loaded. */
public final class ParcelUtils {
    public static final int initMarker = 0;

    private ParcelUtils() {
    }
}
