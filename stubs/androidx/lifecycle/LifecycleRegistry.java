// Stand-in for androidx.lifecycle's LifecycleRegistry (its handleLifecycleEvent is e).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the lifecycle events it is handed, in order. */
public final class LifecycleRegistry {
    public final List<m_2> events = new ArrayList<>();

    public void e(m_2 event) {
        // Only records the event; the androidx registry also changes state and notifies observers.
        events.add(event);
    }
}
