// Stand-in for datatransport's JobInfoSchedulerService (the JobService that runs uploads).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Job service for scheduled uploads; jobFinished is the framework's own. */
public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // Starts no upload and returns false; datatransport's service starts an upload and returns
        // true.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
