package work

/** Starts and stops work items. */
fun interface WorkLauncher {
    /**
     * token may be null; reason is passed on as the caller gave it.
     */
    fun stopWork(token: WorkToken?, reason: Int)
}
