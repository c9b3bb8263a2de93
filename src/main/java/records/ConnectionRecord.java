package records;

import android.os.Bundle;

/** A connection record read from a parcel (type 14). */
public final class ConnectionRecord {
    public final int field1;
    public final int field2;
    public final Bundle extras;

    /**
     * The Bundle is kept as passed, not copied, so later changes to it show through.
     */
    public ConnectionRecord(int field1, int field2, Bundle extras) {
        this.field1 = field1;
        this.field2 = field2;
        this.extras = extras;
    }
}
