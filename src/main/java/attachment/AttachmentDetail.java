package attachment;

import android.os.Parcel;
import android.os.Parcelable;

/** Part of an attachment record, read as a whole; the reader moves past its field, so nothing is read here. */
public final class AttachmentDetail {
    public static final Parcelable.Creator<AttachmentDetail> CREATOR = new Parcelable.Creator<AttachmentDetail>() {
        @Override
        public AttachmentDetail createFromParcel(Parcel parcel) {
            // Returns an empty part without reading; the record reader moves past this field on
            // its own.
            return new AttachmentDetail();
        }

        @Override
        public AttachmentDetail[] newArray(int size) {
            return new AttachmentDetail[size];
        }
    };
}
