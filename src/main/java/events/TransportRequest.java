package events;

import priority.Priority;

/** One event to send: its payload and priority. */
public final class TransportRequest {
    public final Priority priority;
    public final Object payload;

    /**
     * Both values are stored as given; null is not rejected.
     */
    public TransportRequest(Priority priority, Object payload) {
        this.priority = priority;
        this.payload = payload;
    }
}
