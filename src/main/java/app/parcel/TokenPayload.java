/*
 * Token payload made of a flag, a byte array and a string; its CREATOR is a ParcelableDispatcher
 * given 9.
 */
package app.parcel;

import android.os.Parcelable;

/** A token payload read from a parcel (type 9). */
public final class TokenPayload {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<TokenPayload> CREATOR = new ParcelableDispatcher(9);

    public final boolean field1;
    /**
     * The array is kept by reference, so a caller's later writes to it show through this field.
     */
    public final byte[] bytes;
    public final String field3;

    public TokenPayload(boolean field1, byte[] bytes, String field3) {
        this.field1 = field1;
        this.bytes = bytes;
        this.field3 = field3;
    }
}
