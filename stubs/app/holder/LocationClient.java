// Stand-in for a Play services location-client piece: the location library is not served in a form usable here.
package app.holder;

import com.google.android.gms.common.Feature;

/**
 * A connection to the location service: the service proxy once connected, the features the
 * service reported, and the access through which its calls go (serviceAccess.serviceHolder, a
 * TaggedHolder around this client).
 */
public final class LocationClient {
    public final ServiceAccess serviceAccess = new ServiceAccess();
    public LocationServiceProxy service;
    public Feature[] availableFeatures;

    /**
     * Gives null when not connected here; Play services' getService calls checkConnected first and
     * throws.
     */
    public Object getService() {
        return service;
    }

    public Feature[] getAvailableFeatures() {
        return availableFeatures;
    }

    /** Calls need a connected service. */
    public void checkConnected() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    public static final class ServiceAccess {
        public Object serviceHolder;
    }
}
