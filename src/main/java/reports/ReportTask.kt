package reports

import channels.ScheduledJob

/** A step of a scheduled job, posted to the job's scheduler (the kind it is built with is not kept). */
class ReportTask(val job: ScheduledJob, kind: Int) : Runnable {
    override fun run() {
        // job.step is read when the task runs, not when it is posted.
        job.step.run()
    }
}
