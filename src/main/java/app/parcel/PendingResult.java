package app.parcel;

import android.app.PendingIntent;

/** A pending intent read from a parcel (type 3). */
public final class PendingResult {
    public final PendingIntent pendingIntent;

    /**
     * Stored as given; no null check is made.
     */
    public PendingResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
