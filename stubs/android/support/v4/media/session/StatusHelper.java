// Stand-in for Firebase Auth's error-to-Status mapping (obfuscated into this package).
package android.support.v4.media.session;

import com.google.android.gms.common.api.Status;

/** Maps a backend error message to a Status. */
public final class StatusHelper {
    private StatusHelper() {
    }

    public static Status statusFromError(String error) {
        return new Status(17499, error);
    }
}
