package u2;

import T2.b_2;

import java.util.HashSet;
import java.util.Set;

/** A set filled from providers: {@link #a} queues providers until the real set {@link #b} exists. */
public class l_2 {
    /**
     * Volatile, so a replacement set is seen by other threads.
     */
    public volatile Set<b_2> a = new HashSet<>();
    public volatile Set<Object> b;
}
