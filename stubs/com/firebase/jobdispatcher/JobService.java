package com.firebase.jobdispatcher;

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

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }
}
