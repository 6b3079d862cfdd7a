package com.firebase.jobdispatcher;

/**
 * Replacement for the Firebase JobDispatcher's JobParameters, written from the app's calls: the
 * parameters of one run. The app reads none of them, so none are kept.
 */
public final class JobParameters {

    JobParameters() {
    }
}
