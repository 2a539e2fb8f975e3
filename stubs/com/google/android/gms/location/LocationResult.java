// Stand-in for Play services' LocationResult (the locations a location request delivers), which
// TaggedHolder hands to a location callback as it is: the location library is not served in a
// form usable here.
package com.google.android.gms.location;

public final class LocationResult {
}
