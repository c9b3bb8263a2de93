/*
 * Moves one context's batch through load, send and clean-up, touching the store only inside its
 * critical sections.
 */
package runtime;

import backend.BackendRegistry;
import backend.TransportBackend;
import java.util.List;
import persistence.EventStore;
import transport.TransportEvent;
import work.WorkScheduler;

/** Sends a context's pending events to its backend and updates the store (datatransport's Uploader). */
public final class Uploader {
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public Uploader(BackendRegistry backendRegistry, EventStore eventStore, WorkScheduler workScheduler) {
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }

    public void upload(TransportContext context, int attempt) {
        TransportBackend backend = backendRegistry.get(context.backendName);
        // A copied batch, so events persisted during the send are not part of it.
        List<TransportEvent> events = eventStore.runCriticalSection(() -> eventStore.loadBatch(context));
        if (events.isEmpty()) return;
        if (backend != null && !backend.send(events)) {
            // A failed send keeps the events stored and schedules a retry with the next attempt
            // number, so attempt 0 becomes 1.
            workScheduler.schedule(context, attempt + 1);
            return;
        }
        eventStore.runCriticalSection(() -> {
            // Removes only events equal to ones in the sent batch.
            eventStore.recordSuccess(events);
            return null;
        });
    }
}
