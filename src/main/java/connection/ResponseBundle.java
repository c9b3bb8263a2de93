/*
 * Holds five values of parcelled response settings, each final and set once by the constructor;
 * its CREATOR passes id 23 to the shared ParcelableDispatcher, and ParcelFeature nests one as its
 * first field.
 */
package connection;

import app.parcel.ParcelableDispatcher;

import android.os.Parcelable;

/** Response settings read from a parcel (type 23). */
public final class ResponseBundle {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ResponseBundle> CREATOR = new ParcelableDispatcher(23);

    public final int field1;
    public final boolean field2;
    public final boolean field3;
    public final int field4;
    public final int field5;

    public ResponseBundle(int field1, boolean field2, boolean field3, int field4, int field5) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
    }
}
