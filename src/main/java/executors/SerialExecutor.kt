package executors

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Runs its queued tasks one at a time on the executor (DartMessenger.SerialTaskQueue). */
class SerialExecutor(val executor: Executor) {
    val queue = ConcurrentLinkedQueue<Runnable>()
    /**
     * Marks a queued task in flight, so the next one waits its turn.
     */
    val running = AtomicBoolean(false)
}
