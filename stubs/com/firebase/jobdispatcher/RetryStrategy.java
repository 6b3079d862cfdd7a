package com.firebase.jobdispatcher;

/**
 * Replacement for the Firebase JobDispatcher's RetryStrategy, written from the app's calls: how
 * long to wait, in seconds, before a failed job is run again. DEFAULT_LINEAR waits 30 seconds more
 * after each failure.
 */
public final class RetryStrategy {
    static final int POLICY_LINEAR = 2;

    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(POLICY_LINEAR, 30);

    final int mPolicy;
    final int mInitialBackoff;

    private RetryStrategy(int policy, int initialBackoff) {
        mPolicy = policy;
        mInitialBackoff = initialBackoff;
    }
}
