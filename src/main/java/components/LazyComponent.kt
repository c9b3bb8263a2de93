package components

/** A component whose value comes from a provider that may be set later. */
class LazyComponent(val provider: OptionalProvider)
