package provide

/** A provider handle: the same interface as inject.ProviderFactory. */
typealias ProviderHandle = inject.ProviderFactory

/** The same interface as inject.ValueProvider. */
typealias ValueProvider = inject.ValueProvider
