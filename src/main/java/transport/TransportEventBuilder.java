/*
 * Mutable holder whose public fields are filled one by one before build() turns them into a
 * TransportEvent.
 */
package transport;

import java.util.Map;

/** Collects a transport event's fields; build() needs the name, payload and metadata. */
public final class TransportEventBuilder {
    public String transportName;
    public Integer code;
    public EncodedPayload payload;
    public long eventMillis;
    public long uptimeMillis;
    public Map<String, String> metadata;

    public TransportEvent build() {
        // Each null required field appends its name. A missing payload and metadata, for example,
        // give "Missing required properties: encodedPayload autoMetadata". Code and the two times
        // may stay unset, as null and 0.
        String missing = "";
        if (transportName == null) missing += " transportName";
        if (payload == null) missing += " encodedPayload";
        if (metadata == null) missing += " autoMetadata";
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new TransportEvent(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}
