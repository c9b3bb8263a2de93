package stacktrace;

/** Shortens a stack trace before it is reported. */
public interface TrimmingStrategy {
    /**
     * Returns the array to report in place of elements.
     */
    StackTraceElement[] trimStackTrace(StackTraceElement[] elements);
}
