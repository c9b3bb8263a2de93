package app.auth.handler

/** The event-store provider that the kind-0 AuthCallbackDispatcher keeps: a plain provider. */
typealias ProviderHolder = inject.ProviderFactory
