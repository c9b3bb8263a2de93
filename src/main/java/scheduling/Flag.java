package scheduling;

/** A condition a scheduled upload waits for. */
public enum Flag {
    /**
     * The only condition defined here.
     */
    DEVICE_IDLE
}
