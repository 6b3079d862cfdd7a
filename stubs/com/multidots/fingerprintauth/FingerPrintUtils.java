package com.multidots.fingerprintauth;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Replacement for the fingerprintauth library's FingerPrintUtils, written from the app's calls:
 * opens the system's security settings, where fingerprints are enrolled.
 */
public class FingerPrintUtils {

    public static void openSecuritySettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
