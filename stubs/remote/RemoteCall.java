// Stand-in for a Play services location-client piece: the location library is not served in a form usable here.
package remote;

/** A call made on a connected Play services client, completing its result (Play services RemoteCall). */
public interface RemoteCall<A, R> {
    void requestLastLocation(A client, R result);
}
