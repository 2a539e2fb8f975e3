// Stand-in for a Play services location-client piece: the location library is not served in a form usable here.
package location;

import com.google.android.gms.location.LocationResult;

/** Receives the locations the service delivers. */
public interface LocationResultCallback {
    void onLocationResult(LocationResult result);
}
