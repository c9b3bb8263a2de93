/*
 * One requested scope, a string and a flag, stored as passed; its CREATOR is a
 * ParcelableDispatcher given 4, and lists of it appear in AuthRequestOptions and
 * AuthorizationRequestPart.
 */
package app.parcel;

import android.os.Parcelable;

/** A requested scope read from a parcel (type 4). */
public final class ScopeRequest {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ScopeRequest> CREATOR = new ParcelableDispatcher(4);

    public final String field1;
    public final boolean field2;

    public ScopeRequest(String field1, boolean field2) {
        this.field1 = field1;
        this.field2 = field2;
    }
}
