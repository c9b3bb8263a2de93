package transport

/** The transport priority: the same enum as priority.Priority. */
typealias Priority = priority.Priority

/** A transport context (backend and priority): the same class as runtime.TransportContext. */
typealias TransportFactory = runtime.TransportContext

/** The transport runtime: the same class as runtime.TransportRuntime. */
typealias TransportRuntime = runtime.TransportRuntime

/** The payload transformer: the same interface as events.PayloadTransformer. */
typealias PayloadTransformer = events.PayloadTransformer
