/*
 * Restarts background monitoring: unless the build is the gallery vault flavor, it starts
 * AppCheckServices and ScreenOnOffListenerService whenever either is not running.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    public static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        //Restart ScreenListener Service
        AppLogger.d("onStartJobH: ");
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            if (!AppCheckServices.isAmRunning(this)) {
                AppCheckServices.startMy(getApplicationContext());
            }
            if (!AppCheckServices.isServiceRunning(this, ScreenOnOffListenerService.class)) {
                Utils.startScreenOnOffListenerService(getApplicationContext());
            }
        }
        // Returning false means the work is done synchronously, so no jobFinished call is needed
        // and onStopJob asks for no reschedule.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
