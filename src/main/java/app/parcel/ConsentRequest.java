/*
 * Immutable holder for a consent request: seven strings, a Uri and an AttachmentRecord. It
 * declares no CREATOR of its own, and no field is checked, so any of them, the Uri and the
 * AttachmentRecord included, may be null.
 */
package app.parcel;

import attachment.AttachmentRecord;

import android.net.Uri;

/** A consent request read from a parcel (type 12). */
public final class ConsentRequest {
    public final String field1;
    public final String field2;
    public final String field3;
    public final String field4;
    public final Uri uri;
    public final String field6;
    public final String field7;
    public final String field8;
    public final AttachmentRecord attachmentRecord;

    public ConsentRequest(String field1, String field2, String field3, String field4, Uri uri, String field6, String field7, String field8, AttachmentRecord attachmentRecord) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.uri = uri;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.attachmentRecord = attachmentRecord;
    }
}
