package T2;

/** A handler that waits for a deferred provider and is handed it once it is there. */
public interface a_2 {
    /**
     * Receives the provider; its value is read later through get().
     */
    void d(b_2 value);
}
