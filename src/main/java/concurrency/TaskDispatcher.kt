package concurrency

import queue.QueuedTask

/** Hands a queued task to the queue or worker that runs it. */
fun interface TaskDispatcher {
    /**
     * The task may be null; implementations must accept that.
     */
    fun dispatch(task: QueuedTask?)
}
