/*
 * Immutable holder for request options read from a parcel: four strings, a flag, an int and a list
 * of ScopeRequest entries. It declares no CREATOR, and the constructor keeps every argument as
 * given, with no null checks and no list copy.
 */
package app.parcel;

/** Request options read from a parcel (type 6). */
public final class AuthRequestOptions {
    public final String field1;
    public final String field2;
    public final String field3;
    public final String field4;
    public final boolean field5;
    public final int field6;
    public final java.util.List<ScopeRequest> scopeRequests;

    public AuthRequestOptions(String field1, String field2, String field3, String field4, boolean field5, int field6, java.util.List<ScopeRequest> scopeRequests) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.scopeRequests = scopeRequests;
    }
}
