package attachment;

import android.os.Parcel;
import android.os.Parcelable;

/** Part of an attachment record, read as a whole; the reader moves past its field, so nothing is read here. */
public final class AttachmentData {
    public static final Parcelable.Creator<AttachmentData> CREATOR = new Parcelable.Creator<AttachmentData>() {
        @Override
        public AttachmentData createFromParcel(Parcel parcel) {
            // Reads nothing from the parcel; the record reader moves past this field's bytes
            // itself.
            return new AttachmentData();
        }

        @Override
        public AttachmentData[] newArray(int size) {
            return new AttachmentData[size];
        }
    };
}
