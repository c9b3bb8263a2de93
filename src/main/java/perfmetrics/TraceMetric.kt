package perfmetrics

/** A built performance trace. */
class TraceMetric(val name: String?)
