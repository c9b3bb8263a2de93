package attachment;

import android.os.Parcel;
import android.os.Parcelable;

/** Part of an attachment record, read as a whole; the reader moves past its field, so nothing is read here. */
public final class AttachmentInfo {
    public static final Parcelable.Creator<AttachmentInfo> CREATOR = new Parcelable.Creator<AttachmentInfo>() {
        @Override
        public AttachmentInfo createFromParcel(Parcel parcel) {
            // Reads no bytes; the record reader moves past this field, so the part stays empty.
            return new AttachmentInfo();
        }

        @Override
        public AttachmentInfo[] newArray(int size) {
            return new AttachmentInfo[size];
        }
    };
}
