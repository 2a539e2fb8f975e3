package remote;

/** A call made on a connected Play services client, completing its result (Play services RemoteCall). */
public interface RemoteCall<A, R> {
    void requestLastLocation(A client, R result);
}
