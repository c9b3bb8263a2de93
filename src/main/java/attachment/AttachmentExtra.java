package attachment;

import android.os.Parcel;
import android.os.Parcelable;

/** Part of an attachment record, read as a whole; the reader moves past its field, so nothing is read here. */
public final class AttachmentExtra {
    public static final Parcelable.Creator<AttachmentExtra> CREATOR = new Parcelable.Creator<AttachmentExtra>() {
        @Override
        public AttachmentExtra createFromParcel(Parcel parcel) {
            // Nothing is read here, because the record reader skips over this field's bytes
            // itself.
            return new AttachmentExtra();
        }

        @Override
        public AttachmentExtra[] newArray(int size) {
            return new AttachmentExtra[size];
        }
    };
}
