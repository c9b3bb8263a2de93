package activity

import java.util.concurrent.Executor

/** The activity side that back-dispatcher wiring runs on, through its executor. */
class ActivityHost(val executor: Executor)
