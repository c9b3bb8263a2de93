package trackers;

import logging.Logger;

/** The network tracker's log tag. */
public final class NetworkTrackers {
    /**
     * Computed once, when the class loads; Logger supplies the prefix.
     */
    public static final String tag = Logger.tagWithPrefix("NetworkStateTracker");

    private NetworkTrackers() {
    }
}
