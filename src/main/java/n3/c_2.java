package n3;

/** The process-wide registrar of library versions; {@link #c} holds the one instance. */
public class c_2 {
    /**
     * Volatile, so an instance set on one thread is seen by others.
     */
    public static volatile c_2 c;

    public final int a;

    public c_2(int kind) {
        a = kind;
    }
}
