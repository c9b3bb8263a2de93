package holder;

import android.os.Parcel;

/** Wraps a parcel (type 13); value is the raw int read after it. */
public final class ParcelHolder {
    public final Parcel parcel;
    /**
     * Stays 0 until a caller sets it.
     */
    public int value;

    public ParcelHolder(Parcel parcel) {
        this.parcel = parcel;
    }
}
