package com.firebase.jobdispatcher;

/**
 * Replacement for the Firebase JobDispatcher's JobParameters, written from the app's calls: the
 * parameters of one run, wrapping those Android's JobScheduler passed to the JobService.
 */
public final class JobParameters {
    final android.app.job.JobParameters mParams;

    JobParameters(android.app.job.JobParameters params) {
        mParams = params;
    }
}
