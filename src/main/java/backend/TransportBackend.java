package backend;

import java.util.List;
import transport.TransportEvent;

/** A transport backend: sends a batch of events and tells whether it was accepted. */
public interface TransportBackend {
    /**
     * Returns false when the backend did not accept the batch.
     */
    boolean send(List<TransportEvent> events);
}
