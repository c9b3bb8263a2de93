package reports

import channels.ScheduledJob

/** A step of a scheduled job, posted to the job's scheduler; kind names the step (8 is the one posted). */
class ReportTask(val job: ScheduledJob, val kind: Int) : Runnable {
    override fun run() {
        job.step.run()
    }
}
