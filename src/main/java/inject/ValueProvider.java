package inject;

/** A provider role of its own (a deferred component's delegate); the same get() as ProviderFactory. */
public interface ValueProvider extends ProviderFactory {
}
