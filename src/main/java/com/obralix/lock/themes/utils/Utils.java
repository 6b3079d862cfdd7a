package com.obralix.lock.themes.utils;

import android.content.Context;

import com.obralix.lock.themes.ThemeModules;

public class Utils {
    /**
     * True when the sensor is ready and the user has turned fingerprint unlock on.
     */
    public static boolean isEnableUseFingerPrint(Context context) {
        return ThemeAndroidUtils.myFingerPrintStatus(context) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(context);
    }
}
