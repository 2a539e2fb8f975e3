// Stand-in for a Play services location-client piece: the location library is not served in a form usable here.
package app.holder;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads what the location service wrote to a reply. */
public final class Parcels {
    private Parcels() {
    }

    /** A parcelable written after a presence flag, or null when the flag is 0. */
    public static Object readTyped(Parcel parcel, Parcelable.Creator<?> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
