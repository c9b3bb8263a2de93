package workers

import java.util.concurrent.ExecutorService

/** The workers that run crash-report disk writes one after another in the background. */
class WorkerPool(val background: ExecutorService)
