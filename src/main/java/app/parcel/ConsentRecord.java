/*
 * Immutable pair of a flag and a string; its CREATOR is a ParcelableDispatcher given 8, and both
 * values are stored as passed.
 */
package app.parcel;

import android.os.Parcelable;

/** A consent record read from a parcel (type 8). */
public final class ConsentRecord {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ConsentRecord> CREATOR = new ParcelableDispatcher(8);

    public final boolean field1;
    public final String field2;

    public ConsentRecord(boolean field1, String field2) {
        this.field1 = field1;
        this.field2 = field2;
    }
}
