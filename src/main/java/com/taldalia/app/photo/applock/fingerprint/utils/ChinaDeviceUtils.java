package com.taldalia.app.photo.applock.fingerprint.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;

import java.util.Locale;

/**
 * Some makers (mostly Chinese) stop background services unless the user allows the app to
 * "auto start" in their own security app. This finds those devices and opens that screen.
 */
public class ChinaDeviceUtils {
    // maker (Build.MANUFACTURER, lower case) -> its auto start screen
    private static final String[][] AUTO_START_SCREENS = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"},
            {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"vivo", "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"letv", "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            {"meizu", "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"},
            {"asus", "com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"},
    };

    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
    }

    public static boolean isChinaDevice() {
        String manufacturer = manufacturer();
        for (String[] screen : AUTO_START_SCREENS) {
            if (screen[0].equals(manufacturer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Text of the button that opens the auto start screen.
     */
    public static String msgEnableBackgroundService(Activity activity) {
        return activity.getString(R.string.msg_enable_background_service, activity.getString(R.string.app_name));
    }

    /**
     * Opens this maker's auto start screen; when none is found, the app's details in the system
     * settings, where background use can be allowed too.
     */
    public static void startEnableRestartService(Activity activity) {
        if (activity == null) {
            return;
        }
        String manufacturer = manufacturer();
        PackageManager packageManager = activity.getPackageManager();
        for (String[] screen : AUTO_START_SCREENS) {
            if (!screen[0].equals(manufacturer)) {
                continue;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(screen[1], screen[2]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // Some of these screens are not exported on every build; try the next one.
                    AppLogger.d("startEnableRestartService: " + e.getMessage());
                }
            }
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            AppLogger.d("startEnableRestartService: " + e.getMessage());
        }
    }

    /**
     * Called once usage access is granted: on these devices the auto start screen is opened the
     * first time, so the lock service survives being cleaned from the background.
     */
    public static void checkEnableRestartService(Activity activity) {
        if (activity == null || !isChinaDevice()) {
            return;
        }
        DataManager dataManager = DataManager.getInstance(activity);
        if (!dataManager.isScreenEnableBackgroundOpened()) {
            dataManager.setScreenEnableBackgroundOpen(true);
            startEnableRestartService(activity);
        }
    }
}
