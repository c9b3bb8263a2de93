/*
 * Holds what scheduling an event needs: the executor to run on, the registry that resolves backend
 * names, the event store, the upload work scheduler, and the guard that runs store work as a
 * critical section. It has no behaviour of its own, and ScheduleRunnable reads its public fields
 * directly.
 */
package app.auth.handler;

import backend.BackendRegistry;
import java.util.concurrent.Executor;
import persistence.EventStore;
import sync.SynchronizationGuard;
import work.WorkScheduler;

/** Schedules transport events on an executor: stores them and schedules their upload. */
public final class ExecutorScheduler {
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final SynchronizationGuard guard;

    public ExecutorScheduler(Executor executor, BackendRegistry backendRegistry, EventStore eventStore,
                             WorkScheduler workScheduler, SynchronizationGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }
}
