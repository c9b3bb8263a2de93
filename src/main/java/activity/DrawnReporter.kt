/*
 * Reports fully drawn at most once, and only while the reporter count is zero. notifyDrawn runs
 * the report, marks it done, then runs and clears the listeners, all under the instance lock, so
 * concurrent calls cannot report twice.
 */
package activity

/** Reports fully drawn once no reporter is pending (FullyDrawnReporter), then tells its listeners. */
class DrawnReporter(
    private val reportFullyDrawn: Runnable,
    private val reporterCount: Int,
    private val onReportListeners: MutableList<Runnable>
) {
    private val lock = Any()
    private var reportedFullyDrawn = false

    companion object {
        @JvmStatic
        fun notifyDrawn(reporter: DrawnReporter?) {
            if (reporter == null) return
            synchronized(reporter.lock) {
                if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                    reporter.reportFullyDrawn.run()
                    // The flag is set after the report runs, so if the report throws, the flag
                    // stays false and a later call tries again.
                    reporter.reportedFullyDrawn = true
                    reporter.onReportListeners.forEach { it.run() }
                    reporter.onReportListeners.clear()
                }
            }
        }
    }
}
