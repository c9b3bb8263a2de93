/*
 * Carries one parcelled attachment record as eight final fields set once by the constructor; its
 * CREATOR passes id 27 to the shared ParcelableDispatcher, which does the reading.
 */
package attachment;

import app.parcel.ParcelableDispatcher;

import android.os.Parcelable;

/** An attachment record read from a parcel (type 27). */
public final class AttachmentRecord {
    /**
     * The dispatcher is assigned to a typed creator field without a matching type argument, so the
     * unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<AttachmentRecord> CREATOR = new ParcelableDispatcher(27);

    public final String field1;
    public final String field2;
    /**
     * The array reference is kept as given, not copied.
     */
    public final byte[] bytes;
    public final AttachmentData attachmentData;
    public final AttachmentDetail attachmentDetail;
    public final AttachmentInfo attachmentInfo;
    public final AttachmentExtra attachmentExtra;
    public final String field8;

    public AttachmentRecord(String field1, String field2, byte[] bytes, AttachmentData attachmentData, AttachmentDetail attachmentDetail, AttachmentInfo attachmentInfo, AttachmentExtra attachmentExtra, String field8) {
        this.field1 = field1;
        this.field2 = field2;
        this.bytes = bytes;
        this.attachmentData = attachmentData;
        this.attachmentDetail = attachmentDetail;
        this.attachmentInfo = attachmentInfo;
        this.attachmentExtra = attachmentExtra;
        this.field8 = field8;
    }
}
