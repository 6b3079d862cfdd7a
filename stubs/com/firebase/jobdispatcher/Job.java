package com.firebase.jobdispatcher;

/**
 * Replacement for the Firebase JobDispatcher's Job, written from the app's calls: what to run
 * (a JobService), under which tag, when (a Trigger), whether it repeats and survives a reboot, and
 * how a failed run is retried. GooglePlayDriver reads the fields.
 */
public final class Job {
    final Class<? extends JobService> mService;
    final String mTag;
    final boolean mRecurring;
    final boolean mReplaceCurrent;
    final int mLifetime;
    final Trigger mTrigger;
    final RetryStrategy mRetryStrategy;

    private Job(Builder builder) {
        mService = builder.mService;
        mTag = builder.mTag;
        mRecurring = builder.mRecurring;
        mReplaceCurrent = builder.mReplaceCurrent;
        mLifetime = builder.mLifetime;
        mTrigger = builder.mTrigger;
        mRetryStrategy = builder.mRetryStrategy;
    }

    public static final class Builder {
        private Class<? extends JobService> mService;
        private String mTag;
        private boolean mRecurring;
        private boolean mReplaceCurrent;
        private int mLifetime;
        // Without a trigger the job runs as soon as possible.
        private Trigger mTrigger = Trigger.executionWindow(0, 0);
        private RetryStrategy mRetryStrategy;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            mRecurring = recurring;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            mReplaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            mLifetime = lifetime;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            mTrigger = trigger;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            mRetryStrategy = retryStrategy;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
