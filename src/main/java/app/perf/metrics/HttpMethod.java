package app.perf.metrics;

/** HTTP method of a network metric. */
public enum HttpMethod {
   /**
    * Ordinals follow this order, so adding a constant in the middle renumbers every constant after
    * it.
    */
   CONNECT, DELETE, GET, HEAD, OPTIONS, PATCH, POST, PUT, TRACE
}
