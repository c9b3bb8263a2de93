package factory;

/** A provider of one fixed instance (dagger's InstanceFactory). */
public final class InstanceFactory {
    public final Object instance;

    public InstanceFactory(Object instance) {
        // Every reader gets this same object, null included.
        this.instance = instance;
    }
}
