package com.taldalia.app.photo.applock.fingerprint.ui.settings.preventuninstall;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

/**
 * The device admin PolicyManager names. While it is active the app cannot be uninstalled; the
 * prevent-uninstall flag follows its state, also when the user turns it off in the system
 * settings.
 */
public class SampleDeviceAdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onEnabled(Context context, Intent intent) {
        super.onEnabled(context, intent);
        DebugLog.logD("SampleDeviceAdminReceiver onEnabled");
        Utils.setPreventUnInstallApp(true);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);
        DebugLog.logD("SampleDeviceAdminReceiver onDisabled");
        Utils.setPreventUnInstallApp(false);
    }
}
