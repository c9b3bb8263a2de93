package t3;

/** The type of a session event. */
public enum n_2 {
    /**
     * Its name() is written as the eventType value.
     */
    SESSION_START
}
