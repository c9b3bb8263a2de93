package schedulers

import android.os.Handler

/** Runs posted tasks on its Handler's thread. */
class SchedulerImpl(private val handler: Handler) {
    fun post(task: Runnable) {
        // Handler.post's boolean is dropped, so a rejected post goes unnoticed.
        handler.post(task)
    }
}
