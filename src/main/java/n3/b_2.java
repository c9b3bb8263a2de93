package n3;

import java.util.Set;

/** The user-agent publisher: keeps the container's library versions and the global version registrar. */
public class b_2 {
    public final Set<Object> a;
    public final c_2 b;

    public b_2(Set<Object> versions, c_2 registrar) {
        // The set is kept as given, not copied, so later changes show through.
        a = versions;
        b = registrar;
    }
}
