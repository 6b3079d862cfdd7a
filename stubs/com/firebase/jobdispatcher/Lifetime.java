package com.firebase.jobdispatcher;

/**
 * Replacement for the Firebase JobDispatcher's Lifetime, written from the app's calls: FOREVER
 * keeps a job scheduled across reboots.
 */
public final class Lifetime {
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
