package com.firebase.jobdispatcher;

/**
 * Replacement for the Firebase JobDispatcher's FirebaseJobDispatcher, written from the app's calls:
 * it builds jobs and hands them to its driver, which schedules them with Android's JobScheduler.
 */
public final class FirebaseJobDispatcher {
    private final GooglePlayDriver mDriver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        mDriver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Throws when the job could not be scheduled, so the caller can fall back to another way.
     */
    public void mustSchedule(Job job) {
        if (!mDriver.schedule(job)) {
            throw new IllegalStateException("Failed to schedule job " + job.mTag);
        }
    }
}
