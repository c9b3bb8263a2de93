package timing;

/** A clock in milliseconds; getTime() gives the same reading as currentTime(). */
public interface Clock {
    long currentTime();

    /**
     * Defaults to currentTime, so the two readings agree unless this is overridden.
     */
    default long getTime() {
        return currentTime();
    }
}
