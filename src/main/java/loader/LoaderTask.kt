package loader

/** A task of the engine loader, run off the main thread. */
class LoaderTask(val owner: EngineLoader)
