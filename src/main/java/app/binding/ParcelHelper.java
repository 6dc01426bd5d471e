package app.binding;

import android.os.Parcel;

/** Booleans in a parcel, as an int 1 or 0. */
final class ParcelHelper {
    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
