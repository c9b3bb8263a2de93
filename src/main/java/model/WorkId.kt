package model

/** Identifies one generation of a work item. */
data class WorkId(val workSpecId: String, val generation: Int)
