package com.taldalia.app.photo.applock.fingerprint.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;

/**
 * Android's package-added broadcast. For a newly installed app (not an update of one already
 * there), and only while the "ask to lock new apps" setting is on, NewAppInstalledService asks
 * whether to lock it. The app's label falls back to its package name.
 */
public class NewAppInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                || !ApplicationModules.getInstant().getDataManager().isAskLockingNewApp()) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        String appName = packageName;
        PackageManager pm = context.getPackageManager();
        try {
            appName = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        Intent service = new Intent(context, NewAppInstalledService.class);
        service.putExtra("APP_NAME", appName);
        service.putExtra("PACKGE_NAME", packageName);
        context.startService(service);
    }
}
