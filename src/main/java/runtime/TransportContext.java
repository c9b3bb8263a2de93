/*
 * An immutable destination whose equality and hash cover both backend name and priority, so it can
 * key EventStore's pending map; withPriority yields a new context rather than changing this one,
 * and a null backend name compares and hashes without error.
 */
package runtime;

import java.util.Objects;
import priority.Priority;

/** Where transport events go: a backend name and a priority (an immutable value). */
public final class TransportContext {
    public final String backendName;
    public final Priority priority;

    public TransportContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public TransportContext withPriority(Priority priority) {
        return new TransportContext(backendName, priority);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) return false;
        TransportContext other = (TransportContext) o;
        return Objects.equals(backendName, other.backendName) && priority == other.priority;
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, priority);
    }
}
