package messaging

import printing.PrintJobHandler

/** Sends the final outcome of a print job back to the caller that started it. */
fun interface PrintResultSender {
    /**
     * completed tells whether the job finished; error may be null.
     */
    fun sendResult(job: PrintJobHandler, completed: Boolean, error: String?)
}
