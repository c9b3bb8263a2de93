package di;

import inject.ProviderFactory;

/** A provider role distinct from ValueProvider; the same get() as ProviderFactory. */
public interface InstanceSource extends ProviderFactory {
}
