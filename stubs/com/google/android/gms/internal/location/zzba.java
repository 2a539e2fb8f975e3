// Stand-in for the location client's internal request (LocationRequestInternal); Play services'
// location library is not served in a form usable here.
package com.google.android.gms.internal.location;

import android.os.Parcel;

public final class zzba {
    public final long intervalMillis;

    public zzba(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    void writeTo(Parcel parcel) {
        parcel.writeLong(intervalMillis);
    }
}
