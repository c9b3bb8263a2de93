/*
 * Immutable record that joins an AuthFlag, an AuthorizationRequestPart, a TokenPayload and a
 * ConsentRecord with a string, two flags and an int. It has no CREATOR of its own; the nested
 * parts carry dispatchers with the numbers 10, 7, 9 and 8.
 */
package app.parcel;

/** An authorization record read from a parcel (type 2). */
public final class AuthorizationResult {
    public final AuthFlag authFlag;
    public final AuthorizationRequestPart requestPart;
    public final String field3;
    public final boolean field4;
    public final int field5;
    public final TokenPayload tokenPayload;
    public final ConsentRecord consentRecord;
    public final boolean field8;

    public AuthorizationResult(AuthFlag authFlag, AuthorizationRequestPart requestPart, String field3, boolean field4, int field5, TokenPayload tokenPayload, ConsentRecord consentRecord, boolean field8) {
        this.authFlag = authFlag;
        this.requestPart = requestPart;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.tokenPayload = tokenPayload;
        this.consentRecord = consentRecord;
        this.field8 = field8;
    }
}
