package work

import model.WorkId

/** Told when a work item has finished executing. */
fun interface ExecutionListener {
    /**
     * id may be null, so listeners have to handle a missing id.
     */
    fun onExecuted(id: WorkId?, needsReschedule: Boolean)
}
