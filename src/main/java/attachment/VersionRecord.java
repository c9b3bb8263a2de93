package attachment;

import app.parcel.ParcelableDispatcher;

import android.os.Parcelable;

/** A version record read from a parcel (every type id outside 0 to 28). */
public final class VersionRecord {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<VersionRecord> CREATOR = new ParcelableDispatcher(29);

    public final int field1;
    public final short field2;
    public final short field3;

    public VersionRecord(int field1, short field2, short field3) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
    }
}
