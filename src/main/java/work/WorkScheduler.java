package work;

import runtime.TransportContext;

/** Schedules an upload attempt for a transport context. */
public interface WorkScheduler {
    /**
     * The tests expect attempt 1 when an event is first stored.
     */
    void schedule(TransportContext context, int attempt);
}
