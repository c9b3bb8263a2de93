package inject;

/** A provider (javax.inject.Provider): get() returns the value it provides. */
public interface ProviderFactory {
    /**
     * Whether each call returns a new object is left to implementations.
     */
    Object get();
}
