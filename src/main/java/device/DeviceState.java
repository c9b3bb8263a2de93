/*
 * Reports whether the current user is unlocked, asking UserManager on Android N and later; earlier
 * releases lack that state, so they always get true.
 */
package device;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/** Facts about the device's current user. */
public final class DeviceState {
    private DeviceState() {
    }

    public static boolean isUserUnlocked(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
        return true;
    }
}
