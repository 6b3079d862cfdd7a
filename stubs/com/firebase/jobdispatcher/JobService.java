package com.firebase.jobdispatcher;

import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

/**
 * Replacement for the Firebase JobDispatcher's JobService, written from the app's calls: an Android
 * JobService (declare it with android.permission.BIND_JOB_SERVICE) that hands each start and stop
 * from JobScheduler to the dispatcher-style onStartJob and onStopJob.
 */
public abstract class JobService extends android.app.job.JobService {

    /**
     * Return true while work is still running after this returns.
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * Return true to have the stopped job run again.
     */
    public abstract boolean onStopJob(JobParameters job);

    /**
     * A recurring job whose work is done when this returns is scheduled again for its next window,
     * once JobScheduler has taken this run as finished.
     */
    @Override
    public final boolean onStartJob(final android.app.job.JobParameters params) {
        boolean running = onStartJob(new JobParameters());
        if (!running && params.getExtras().getInt(GooglePlayDriver.RECURRING) == 1) {
            final JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            final ComponentName service = new ComponentName(this, getClass());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    scheduler.schedule(GooglePlayDriver.jobInfo(params.getJobId(), service, params.getExtras()));
                }
            });
        }
        return running;
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters());
    }
}
