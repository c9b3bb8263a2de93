package u2;

import java.util.Set;

/** A component container: gives the set of every value provided under a qualified type. */
public interface p_2 {
    /**
     * Returns a Set, so equal values from several providers appear only once.
     */
    Set<Object> c(o_2 q);
}
