package com.firebase.jobdispatcher;

/**
 * Replacement for the Firebase JobDispatcher's Trigger, written from the app's calls: the window,
 * in seconds, in which a job should run (for a recurring job, after each run).
 */
public final class Trigger {
    final int mWindowStart;
    final int mWindowEnd;

    private Trigger(int windowStart, int windowEnd) {
        mWindowStart = windowStart;
        mWindowEnd = windowEnd;
    }

    public static Trigger executionWindow(int windowStart, int windowEnd) {
        return new Trigger(windowStart, windowEnd);
    }
}
