package result;

import app.parcel.ParcelableDispatcher;

import android.app.PendingIntent;
import android.os.Parcelable;

/** Error details read from a parcel (type 17); field5 is null when its field is empty. */
public final class ErrorDetails {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ErrorDetails> CREATOR = new ParcelableDispatcher(17);

    public final int field1;
    public final int field2;
    public final PendingIntent pendingIntent;
    public final String field4;
    /**
     * Boxed so an empty field can read as null instead of 0.
     */
    public final Integer field5;

    public ErrorDetails(int field1, int field2, PendingIntent pendingIntent, String field4, Integer field5) {
        this.field1 = field1;
        this.field2 = field2;
        this.pendingIntent = pendingIntent;
        this.field4 = field4;
        this.field5 = field5;
    }
}
