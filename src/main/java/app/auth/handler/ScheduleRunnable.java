/*
 * One job for one event. It checks that the event's backend is registered, then stores the event
 * and schedules upload work inside the guard's critical section, and finally tells the callback:
 * null on success, the exception otherwise.
 */
package app.auth.handler;

import events.TransportResultHandler;
import runtime.TransportContext;
import transport.TransportEvent;

/** Kind 0: stores an event, schedules its first upload and tells the callback (null on success, else the error). */
public final class ScheduleRunnable implements Runnable {
    private final ExecutorScheduler scheduler;
    private final TransportContext context;
    private final TransportResultHandler callback;
    private final TransportEvent event;

    public ScheduleRunnable(ExecutorScheduler scheduler, TransportContext context, TransportResultHandler callback,
                            TransportEvent event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // An unknown backend is reported as an IllegalArgumentException without touching the
            // store or the work scheduler.
            if (scheduler.backendRegistry.get(context.backendName) == null) {
                callback.onSchedule(new IllegalArgumentException(
                        "Transport backend '" + context.backendName + "' is not registered"));
                return;
            }
            // Storing and scheduling share one critical section, so the upload is only scheduled
            // after the event has been persisted.
            scheduler.guard.runCriticalSection(() -> {
                scheduler.eventStore.persist(context, event);
                scheduler.workScheduler.schedule(context, 1);
                return null;
            });
            callback.onSchedule(null);
        } catch (Exception e) {
            // Any exception from the registry, the guard, the store or the scheduler ends up here
            // and goes to the callback rather than to the executor.
            callback.onSchedule(e);
        }
    }
}
