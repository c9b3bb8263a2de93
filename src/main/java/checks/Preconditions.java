/*
 * Each check returns normally, or hands back its argument, when the value is acceptable, and
 * throws at once otherwise: IllegalArgumentException for a false condition or a null or empty
 * string, NullPointerException for a null reference.
 */
package checks;

/** Argument checks in the style of Play services' Preconditions. */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static String checkNotEmpty(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }

    public static <T> T checkNotNull(T o) {
        if (o == null) {
            throw new NullPointerException("null reference");
        }
        return o;
    }
}
