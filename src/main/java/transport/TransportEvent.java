/*
 * Immutable record of one stored transport event. Its package-private constructor is reached from
 * TransportEventBuilder.build(), which first checks that the name, payload and metadata are set.
 */
package transport;

import java.util.Map;

/** A transport event as stored: name, times, payload, code and metadata. */
public final class TransportEvent {
    public final String transportName;
    /**
     * Boxed so an event can carry no code; the tests expect null when none was set.
     */
    public final Integer code;
    public final EncodedPayload payload;
    /**
     * Wall-clock and uptime stamps in milliseconds, taken from two separate clocks.
     */
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> metadata;

    TransportEvent(String transportName, Integer code, EncodedPayload payload, long eventMillis, long uptimeMillis,
                   Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }
}
