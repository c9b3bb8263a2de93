package activity

/** Holds the runnable that waits for the next frame to be drawn (ReportFullyDrawnExecutor). */
class DrawnExecutor(var pendingRunnable: Runnable?)
