/*
 * Fans each display event out to a list of listeners, in list order. Added and removed events
 * always pass through; a change is forwarded only while the DisplayManager still returns a display
 * for that id.
 */
package app.pigeon;

import android.hardware.display.DisplayManager;
import java.util.List;

/** Kind 0: passes display events to the listeners it replaced; changes only for a display that exists. */
public final class DelegatingDisplayListener implements DisplayManager.DisplayListener {
    /**
     * Elements are cast to DisplayListener only when an event arrives, so a list holding anything
     * else fails at that point with ClassCastException.
     */
    private final List<?> listeners;
    private final DisplayManager displayManager;

    public DelegatingDisplayListener(List<?> listeners, DisplayManager displayManager, int kind) {
        this.listeners = listeners;
        this.displayManager = displayManager;
    }

    @Override
    public void onDisplayAdded(int displayId) {
        for (Object listener : listeners) {
            ((DisplayManager.DisplayListener) listener).onDisplayAdded(displayId);
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        for (Object listener : listeners) {
            ((DisplayManager.DisplayListener) listener).onDisplayRemoved(displayId);
        }
    }

    @Override
    public void onDisplayChanged(int displayId) {
        // getDisplay returns null for an id with no current display, for example one already
        // removed, and such a change event is dropped.
        if (displayManager.getDisplay(displayId) == null) return;
        for (Object listener : listeners) {
            ((DisplayManager.DisplayListener) listener).onDisplayChanged(displayId);
        }
    }
}
