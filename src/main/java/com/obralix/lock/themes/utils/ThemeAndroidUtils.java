package com.obralix.lock.themes.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class ThemeAndroidUtils {
    /**
     * Fingerprint failures counted before the unlock screen goes back to the other method.
     */
    public static final int MAX_RETRY_AUTH_FINGER = 3;

    /**
     * Asks Android's FingerprintManager (needs the USE_FINGERPRINT permission) for a sensor and
     * enrolled fingerprints.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressWarnings("MissingPermission")
    public static FingerPrintStatus myFingerPrintStatus(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return FingerPrintStatus.NOT_SUPPORT;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            return FingerPrintStatus.NOT_SUPPORT;
        }
        if (!manager.hasEnrolledFingerprints()) {
            return FingerPrintStatus.NOT_REGISTERED;
        }
        return FingerPrintStatus.READY_FOR_USE;
    }
}
