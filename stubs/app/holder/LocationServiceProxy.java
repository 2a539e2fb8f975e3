// Stand-in for a Play services location-client piece: the location library is not served in a form usable here.
package app.holder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The client side of the location service's binder: each call is a transaction on it. */
public final class LocationServiceProxy {
    public final IBinder binder;
    public final String descriptor;

    public LocationServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /** Sends data as call code and returns the service's reply, after any exception it reports. */
    public Parcel transact(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
