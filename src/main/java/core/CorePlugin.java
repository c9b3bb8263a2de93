package core;

/** The core plugin's error path: reports an exception to a result callback. */
public final class CorePlugin {
   /**
    * Delegates to MetricsRegistry.sendError, which hands the error to the callback.
    */
   public static void reportError(ResultCallback callback, Exception error) {
      app.perf.metrics.MetricsRegistry.sendError(callback, error);
   }
}
