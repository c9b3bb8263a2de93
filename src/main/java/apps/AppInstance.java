/*
 * Keeps a process-wide registry of app instances by name, guarded by the map's own lock.
 * Constructing an instance registers it, replacing any earlier one with that name; getNamed and
 * getDefault look one up and throw if the name is absent. delete does nothing after its first call
 * and marks the instance dead, after which its data-collection and component getters throw.
 */
package apps;

import java.util.HashMap;
import java.util.Map;

/** A named app instance with its options and components (FirebaseApp); core.AppOptions is this class. */
public class AppInstance {
    private static final Map<String, AppInstance> INSTANCES = new HashMap<>();

    public final String name;
    public final Options options;
    private final boolean dataCollectionEnabled;
    private final Map<Class<?>, Object> components;
    /**
     * Volatile so that ensureActive, which reads it without the lock, sees delete's write.
     */
    private volatile boolean deleted;

    public static final class Options {
        public final String applicationId;

        public Options(String applicationId) {
            this.applicationId = applicationId;
        }
    }

    public AppInstance(String name, Options options, boolean dataCollectionEnabled, Map<Class<?>, Object> components) {
        this.name = name;
        this.options = options;
        this.dataCollectionEnabled = dataCollectionEnabled;
        this.components = components;
        synchronized (INSTANCES) {
            INSTANCES.put(name, this);
        }
    }

    public static AppInstance getDefault() {
        return getNamed("[DEFAULT]");
    }

    public static AppInstance getNamed(String name) {
        synchronized (INSTANCES) {
            AppInstance app = INSTANCES.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    public boolean isDataCollectionEnabled() {
        ensureActive();
        return dataCollectionEnabled;
    }

    public void delete() {
        synchronized (INSTANCES) {
            if (deleted) return;
            deleted = true;
            // The identity check leaves in place a newer instance that took over the name.
            if (INSTANCES.get(name) == this) INSTANCES.remove(name);
        }
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> type) {
        ensureActive();
        // The cast is unchecked, so a wrong stored value surfaces as ClassCastException where the
        // caller uses it, and a type with no mapping gives null.
        return (T) components.get(type);
    }
}
