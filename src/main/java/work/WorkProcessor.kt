package work

/** Runs work items; its execution listeners are guarded by [lock]. */
class WorkProcessor {
    val lock = Any()
    /**
     * Not thread-safe by itself: add, remove and iterate only while holding lock.
     */
    val listeners = ArrayList<ExecutionListener>()
}
