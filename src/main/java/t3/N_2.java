package t3;

/** A session event: its type and the id of the session it belongs to. */
public class N_2 {
    public final n_2 a;
    public final String b;

    /**
     * Neither value is checked; a null type fails only when O_2 encodes it.
     */
    public N_2(n_2 eventType, String sessionId) {
        a = eventType;
        b = sessionId;
    }
}
