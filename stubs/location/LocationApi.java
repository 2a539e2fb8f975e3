// Stand-in for a Play services location-client piece: the location library is not served in a form usable here.
package location;

/** The location API a call is made for; its tag names the caller to the service. */
public final class LocationApi {
    public final String tag;

    public LocationApi(String tag) {
        this.tag = tag;
    }
}
