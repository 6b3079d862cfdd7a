/*
 * Helpers for app-level state and display. Splash and setup status are read and written through
 * the data manager, which is fetched from ApplicationModules on each call. description maps a
 * package name to an explanatory string, and setAppIconVisibility enables or disables a launcher
 * activity alias to show or hide the app icon.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.StringRes;
import android.util.Log;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.PriorityPackageApps;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;

public class AppUtils {
    private static final String TAG = "AppUtils";

    public static boolean isSplashScreenShown() {
        return ApplicationModules.getInstant()
                .getDataManager()
                .getSplashScreenStatus();
    }

    public static boolean isAppSetupFinished() {
        return ApplicationModules.getInstant()
                .getDataManager()
                .getAppSetupStatus();
    }

    public static void setIsAppSetupFinished(boolean finished) {
        ApplicationModules.getInstant()
                .getDataManager()
                .setAppSetupStatus(finished);
    }

    /**
     * Tests the package name group by group in order and returns the text of the first match. For
     * example, com.whatsapp gives msg_facebook_advance and com.android.settings gives
     * msg_settings_advance. Packages that match no group fall back to the app type. The package
     * name must be non-null, because equals is called on it.
     */
    public static String description(Context context, AppEntity app) {
        String packageName = app.getPackageName();
        @StringRes int id;
        if (packageName.equals("com.facebook.katana")
                || packageName.equals("com.facebook.lite")
                || packageName.equals("com.twitter.android")
                || packageName.equals("com.zing.zalo")
                || packageName.equals("com.whatsapp")
                || packageName.equals("com.skype.raider")
                || packageName.equals("com.viber.voip")
                || packageName.equals("jp.naver.line.android")
                || packageName.equals("com.snapchat.android")) {
            id = R.string.msg_facebook_advance;
        } else if (packageName.equals(PriorityPackageApps.call)) {
            id = R.string.msg_call_advance;
        } else if (packageName.equals("com.facebook.orca")
                || packageName.equals(PriorityPackageApps.sms)
                || packageName.equals("com.facebook.mlite")) {
            id = R.string.msg_sms_advance;
        } else if (packageName.equals("com.google.android.gm")) {
            id = R.string.msg_gmail_advance;
        } else if (packageName.equals("com.android.vending")) {
            id = R.string.msg_chplay_advance;
        } else if (packageName.equals(PriorityPackageApps.gallery)
                || packageName.equals("com.instagram.android")) {
            id = R.string.msg_photos_advance;
        } else if (packageName.equals("com.android.settings")) {
            id = R.string.msg_settings_advance;
        } else {
            // app type 2 marks a system app
            if(app.getAppType() == 2) {
                id = R.string.system_app;
            } else {
                id = R.string.third_party_app;
            }
        }
        return context.getString(id);
    }

    public static void setAppIconVisibility(Context context, boolean visible) {
        try {
            PackageManager pm = context.getPackageManager();

            // Must be the fully qualified name of an existing component; for an unknown name the
            // package manager throws, and the catch below only logs the exception.
            String activityAliasName = "com.taldalia.app.photo.applock.fingerprint.StartupActivityAlias";
            Log.i(TAG, "setAppIconVisibility: " + activityAliasName);

            ComponentName alias = new ComponentName(context, activityAliasName);
            // DONT_KILL_APP keeps the running process alive while the enabled state of the alias
            // changes.
            pm.setComponentEnabledSetting(alias, visible ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception ex) {
            Log.i(TAG, "setAppIconVisibility: " + ex.getMessage());
            ex.printStackTrace();
        }
    }
}
