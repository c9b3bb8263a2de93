package events;

/** Told how scheduling an event ended: null on success, else the error. */
public interface TransportResultHandler {
    /**
     * A null argument means success; anything else is the failure.
     */
    void onSchedule(Exception e);
}
