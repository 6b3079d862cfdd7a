package com.taldalia.app.photo.applock.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

/**
 * The repeating alarm BaseActivity sets when the job dispatcher is not available. On each alarm
 * it starts the lock services again if the system has stopped them, as MyJobService does.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.d("AlarmReceiver onReceive");
        if (FlavorHelper.isGalleryVaultFlavor()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (!AppCheckServices.isAmRunning(appContext)) {
            AppCheckServices.startMy(appContext);
        }
        if (!AppCheckServices.isServiceRunning(appContext, ScreenOnOffListenerService.class)) {
            Utils.startScreenOnOffListenerService(appContext);
        }
    }
}
