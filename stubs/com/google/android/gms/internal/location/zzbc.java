// Stand-in for the location client's internal update request (LocationRequestUpdateData): the
// operation (1 register, 2 remove), the request and the transports, written to the service's parcel.
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class zzbc {
    public final int operation;
    public final zzba request;
    public final IBinder listener;
    public final PendingIntent pendingIntent;
    public final IInterface transport;
    public final IInterface callback;

    public zzbc(int operation, zzba request, IBinder listener, PendingIntent pendingIntent, IInterface transport, IInterface callback) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.pendingIntent = pendingIntent;
        this.transport = transport;
        this.callback = callback;
    }

    /**
     * Unlike Play services' class, which writes all its fields in SafeParcelable's tagged layout,
     * this stub writes plain values and never writes listener or pendingIntent.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(operation);
        parcel.writeInt(request != null ? 1 : 0);
        if (request != null) {
            request.writeTo(parcel);
        }
        parcel.writeStrongBinder(transport != null ? transport.asBinder() : null);
        parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
    }
}
