package location;

import com.google.android.gms.location.LocationResult;

/** Receives the locations the service delivers. */
public interface LocationResultCallback {
    void onLocationResult(LocationResult result);
}
