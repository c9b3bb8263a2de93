/*
 * Keeps each context's pending events in insertion order: persist appends, loadBatch hands out a
 * copy, and recordSuccess strips sent events from every context's list. All three lock this
 * object, the same monitor runCriticalSection holds, so calls nested inside a critical section
 * re-enter the lock instead of blocking.
 */
package persistence;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import runtime.TransportContext;
import sync.SynchronizationGuard;
import transport.TransportEvent;

/** Pending transport events per context, kept in memory; its critical sections hold its lock. */
public class EventStore implements SynchronizationGuard {
    public final Map<TransportContext, List<TransportEvent>> pending = new LinkedHashMap<>();

    public synchronized void persist(TransportContext context, TransportEvent event) {
        List<TransportEvent> events = pending.get(context);
        if (events == null) {
            events = new ArrayList<>();
            pending.put(context, events);
        }
        events.add(event);
    }

    public synchronized List<TransportEvent> loadBatch(TransportContext context) {
        List<TransportEvent> events = pending.get(context);
        // A copy, so later persists or removals don't change a batch already handed out; an
        // unknown context gives an empty list.
        return events == null ? new ArrayList<>() : new ArrayList<>(events);
    }

    public synchronized void recordSuccess(List<TransportEvent> events) {
        for (List<TransportEvent> list : pending.values()) {
            list.removeAll(events);
        }
    }

    @Override
    public <T> T runCriticalSection(Callable<T> work) {
        synchronized (this) {
            try {
                return work.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
