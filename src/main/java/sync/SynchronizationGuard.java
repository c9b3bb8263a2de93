package sync;

import java.util.concurrent.Callable;

/** Runs a unit of work as one critical section of the event store. */
public interface SynchronizationGuard {
    <T> T runCriticalSection(Callable<T> work);
}
