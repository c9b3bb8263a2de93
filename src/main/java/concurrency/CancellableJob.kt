package concurrency

/** A cancellable job: the coroutine Job (also what ConstraintsTracking.launchTracking returns). */
typealias CancellableJob = kotlinx.coroutines.Job
