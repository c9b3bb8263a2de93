package u2;

import T2.a_2;
import T2.b_2;

/**
 * A provider whose delegate may arrive later: until it does, {@link #b} is the empty marker
 * {@link #d} and {@link #a} is the handler waiting for it.
 */
public class m_2 implements b_2 {
    /** The provider that answers null until the real one is handed in. */
    public static final b_2 d = () -> null;

    public a_2 a;
    public volatile b_2 b;

    public m_2(a_2 handler, b_2 delegate) {
        a = handler;
        b = delegate;
    }

    @Override
    public Object get() {
        // Reads b once per call; until a delegate is set it is d, so this returns null.
        return b.get();
    }
}
