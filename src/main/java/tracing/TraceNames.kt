package tracing

/** Trace section names, kept within the 127-character limit. */
object TraceNames {
    /**
     * Keeps the first 127 characters; shorter names pass through unchanged.
     */
    fun section(name: String): String = name.take(127)
}
