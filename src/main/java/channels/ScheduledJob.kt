package channels

import schedulers.SchedulerImpl

/** A job whose step runs on its scheduler (posted as ReportTask kind 8). */
class ScheduledJob(val scheduler: SchedulerImpl, val step: Runnable)
