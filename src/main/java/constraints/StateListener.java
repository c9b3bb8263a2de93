package constraints;

/** Told the new state of a tracker it listens to. */
public interface StateListener {
    /**
     * state is untyped; ComponentHolder counts only true as satisfied.
     */
    void onStateChanged(Object state);
}
