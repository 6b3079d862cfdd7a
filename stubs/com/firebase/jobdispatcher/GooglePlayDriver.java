package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

/**
 * Replacement for the Firebase JobDispatcher's GooglePlayDriver, written from the app's calls: it
 * schedules a Job with Android's own JobScheduler (API 21 and up), which then starts the job's
 * JobService. The job id is the tag's hash, so a job with the same tag replaces the earlier one.
 */
public final class GooglePlayDriver {
    static final String RECURRING = "recurring";
    private static final String WINDOW_START = "windowStart";
    private static final String WINDOW_END = "windowEnd";
    private static final String PERSISTED = "persisted";
    private static final String BACKOFF = "backoff";
    private static final String BACKOFF_POLICY = "backoffPolicy";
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

        PersistableBundle extras = new PersistableBundle();
        extras.putInt(RECURRING, job.mRecurring ? 1 : 0);
        extras.putLong(WINDOW_START, job.mTrigger.mWindowStart * 1000L);
        extras.putLong(WINDOW_END, job.mTrigger.mWindowEnd * 1000L);
        // A persisted job needs the RECEIVE_BOOT_COMPLETED permission.
        extras.putInt(PERSISTED, job.mLifetime == Lifetime.FOREVER ? 1 : 0);
        if (job.mRetryStrategy != null) {
            extras.putLong(BACKOFF, job.mRetryStrategy.mInitialBackoff * 1000L);
            extras.putInt(BACKOFF_POLICY, job.mRetryStrategy.mPolicy == RetryStrategy.POLICY_LINEAR
                    ? JobInfo.BACKOFF_POLICY_LINEAR : JobInfo.BACKOFF_POLICY_EXPONENTIAL);
        }
        return scheduler.schedule(jobInfo(jobId, new ComponentName(mContext, job.mService), extras))
                == JobScheduler.RESULT_SUCCESS;
    }

    /**
     * One run within the trigger's window. JobScheduler's own periods are 15 minutes at the least,
     * so a recurring job is scheduled again each time it has run (JobService).
     */
    static JobInfo jobInfo(int jobId, ComponentName service, PersistableBundle extras) {
        JobInfo.Builder builder = new JobInfo.Builder(jobId, service)
                .setMinimumLatency(extras.getLong(WINDOW_START))
                .setOverrideDeadline(extras.getLong(WINDOW_END))
                .setPersisted(extras.getInt(PERSISTED) == 1)
                .setExtras(extras);
        if (extras.containsKey(BACKOFF)) {
            builder.setBackoffCriteria(extras.getLong(BACKOFF), extras.getInt(BACKOFF_POLICY));
        }
        return builder.build();
    }
}
