package trackers;

/** A tracked state that listeners are told about. */
public class StateTracker {
    /**
     * Volatile, so a state written on one thread is seen by readers on other threads.
     */
    public volatile Object currentState;

    public StateTracker(Object currentState) {
        this.currentState = currentState;
    }
}
