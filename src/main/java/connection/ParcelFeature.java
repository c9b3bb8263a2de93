/*
 * Holds a parcelled feature record: nested response settings, two flags, an int and two int
 * arrays, all final; its CREATOR passes id 25 to the shared dispatcher.
 */
package connection;

import app.parcel.ParcelableDispatcher;

import android.os.Parcelable;

/** A feature record read from a parcel (type 25); an empty int array field is null. */
public final class ParcelFeature {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ParcelFeature> CREATOR = new ParcelableDispatcher(25);

    public final ResponseBundle responseBundle;
    public final boolean field2;
    public final boolean field3;
    /**
     * An empty array arrives as null, so both array fields need a null check before any length
     * test.
     */
    public final int[] field4;
    public final int field5;
    public final int[] field6;

    public ParcelFeature(ResponseBundle responseBundle, boolean field2, boolean field3, int[] field4, int field5, int[] field6) {
        this.responseBundle = responseBundle;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
    }
}
