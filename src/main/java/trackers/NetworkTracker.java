package trackers;

import android.content.Context;
import persistence.ProviderConfig;

/** Tracks whether the device has a connected network (used below SDK 28). */
public class NetworkTracker extends ConstraintTracker {
    /**
     * Only forwards its arguments; the tracking itself is done in ConstraintTracker.
     */
    public NetworkTracker(Context appContext, ProviderConfig taskExecutor) {
        super(appContext, taskExecutor, 3);
    }
}
