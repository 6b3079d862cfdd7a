/*
 * Reports whether a package is installed by asking the package manager for its application info;
 * an empty name or any failed lookup counts as not installed.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.content.Context;

public class AndroidUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            if(MyTextUtils.isEmpty(packageName)) return false;
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
