/*
 * Callback interface that reports the package and activity name of an activity being started.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

public interface ActivityStartingListener {
    void onActivityStarting(String packageName, String activityName);
}
