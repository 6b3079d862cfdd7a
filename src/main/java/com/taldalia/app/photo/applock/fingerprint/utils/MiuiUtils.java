package com.taldalia.app.photo.applock.fingerprint.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells MIUI (Xiaomi) builds apart, whose own permission screens gate pop-up windows.
 */
public class MiuiUtils {
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * The MIUI version number, e.g. 12 for "V12", or -1 when this is not MIUI.
     */
    public static int getMiuiVersion() {
        String versionName = getSystemProperty(KEY_MIUI_VERSION_NAME);
        if (TextUtils.isEmpty(versionName)) {
            return -1;
        }
        try {
            return Integer.parseInt(versionName.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Reads a system property through the hidden android.os.SystemProperties; "" when it cannot.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            AppLogger.d("getSystemProperty " + key + ": " + e.getMessage());
            return "";
        }
    }
}
