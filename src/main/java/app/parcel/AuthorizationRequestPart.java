/*
 * Immutable holder for part of an authorization record, made of flags, strings, a string list and
 * ScopeRequest entries. Each value is stored exactly as passed, with no null checks or list
 * copies.
 */
package app.parcel;

import android.os.Parcelable;

/** Part of an authorization record read from a parcel (type 7). */
public final class AuthorizationRequestPart {
    /**
     * The CREATOR is a ParcelableDispatcher given 7, the type number in the class comment; the
     * unchecked suppression covers assigning it to a typed Creator.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<AuthorizationRequestPart> CREATOR = new ParcelableDispatcher(7);

    public final boolean field1;
    public final String field2;
    public final String field3;
    public final boolean field4;
    public final String field5;
    public final java.util.List<String> field6;
    public final boolean field7;
    public final java.util.List<ScopeRequest> scopeRequests;
    public final String field9;

    public AuthorizationRequestPart(boolean field1, String field2, String field3, boolean field4, String field5, java.util.List<String> field6, boolean field7, java.util.List<ScopeRequest> scopeRequests, String field9) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.scopeRequests = scopeRequests;
        this.field9 = field9;
    }
}
