package backend;

/** Looks up a transport backend by name; null means none is registered under it. */
public interface BackendRegistry {
    /**
     * Callers must handle null: no backend is registered under that name.
     */
    TransportBackend get(String backendName);
}
