package perfmetrics

/** Builds a [TraceMetric] for the named trace. */
class TraceMetricBuilder(private val name: String?) {
    /**
     * Builds a new TraceMetric on every call, typed as Any.
     */
    fun h(): Any = TraceMetric(name)
}
