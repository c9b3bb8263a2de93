package t3;

import org.json.JSONObject;

/** Encodes a session event as JSON; {@link #b} is the one encoder. */
public final class O_2 {
    public static final O_2 b = new O_2();

    private O_2() {
    }

    /** The JSON text of {@code event} (a {@link N_2}). */
    public String i(Object event) {
        // Anything other than an N_2 throws ClassCastException.
        N_2 e = (N_2) event;
        // quote escapes both values, so the text stays valid JSON.
        return "{\"eventType\":" + JSONObject.quote(e.a.name())
                + ",\"sessionId\":" + JSONObject.quote(e.b) + "}";
    }
}
