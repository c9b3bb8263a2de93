package registry

/** Registers a library's components (Firebase ComponentRegistrar). */
interface ComponentRegistrar
