package app.parcel;

import android.os.Parcelable;

/** A single flag read from a parcel (type 10). */
public final class AuthFlag {
    /**
     * One ParcelableDispatcher serves several parcel classes, so the 10 must match this class's
     * type.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<AuthFlag> CREATOR = new ParcelableDispatcher(10);

    public final boolean field1;

    public AuthFlag(boolean field1) {
        this.field1 = field1;
    }
}
