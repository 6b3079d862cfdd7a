package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

/**
 * Replacement for the Firebase JobDispatcher's GooglePlayDriver, written from the app's calls: it
 * schedules a Job with Android's own JobScheduler (API 21 and up), which then starts the job's
 * JobService. The job id is the tag's hash, so a job with the same tag replaces the earlier one.
 */
public final class GooglePlayDriver {
    private final Context mContext;

    public GooglePlayDriver(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns true when JobScheduler accepted the job, or when replaceCurrent is off and a job with
     * the same tag is already pending.
     */
    boolean schedule(Job job) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;
        JobScheduler scheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) return false;

        int jobId = job.mTag.hashCode();
        if (!job.mReplaceCurrent) {
            for (JobInfo pending : scheduler.getAllPendingJobs()) {
                if (pending.getId() == jobId) return true;
            }
        }

        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(mContext, job.mService));
        long windowStartMs = job.mTrigger.mWindowStart * 1000L;
        long windowEndMs = job.mTrigger.mWindowEnd * 1000L;
        if (!job.mRecurring) {
            builder.setMinimumLatency(windowStartMs).setOverrideDeadline(windowEndMs);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // JobScheduler raises the period and the flex to its own minimums where they are lower.
            builder.setPeriodic(windowEndMs, windowEndMs - windowStartMs);
        } else {
            builder.setPeriodic(windowEndMs);
        }
        // A persisted job needs the RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(job.mLifetime == Lifetime.FOREVER);
        if (job.mRetryStrategy != null) {
            builder.setBackoffCriteria(job.mRetryStrategy.mInitialBackoff * 1000L,
                    job.mRetryStrategy.mPolicy == RetryStrategy.POLICY_LINEAR
                            ? JobInfo.BACKOFF_POLICY_LINEAR : JobInfo.BACKOFF_POLICY_EXPONENTIAL);
        }
        return scheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS;
    }
}
