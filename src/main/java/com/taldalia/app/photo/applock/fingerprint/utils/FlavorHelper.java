/*
 * Chooses per-build values by matching BuildConfig.APPLICATION_ID against fixed package prefixes
 * or exact IDs. The theme index and first-setup background each check the gallery-vault ID first,
 * then the app-lock-and-vault ID, and otherwise fall back to getFlavorsValue.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import com.taldalia.app.photo.applock.fingerprint.BuildConfig;
import com.taldalia.app.photo.applock.fingerprint.R;

// File hỗ trợ một số logic có liên quan đến productFlavors nếu cần
public class FlavorHelper {

    public static boolean isGalleryVaultFlavor() {
        return BuildConfig.APPLICATION_ID.startsWith("com.taldalia.app.photo.applock.gallery.vault");
    }

    public static boolean isAppLockAndVaultFlavor() {
        return BuildConfig.APPLICATION_ID.startsWith("com.taldalia.app.photo.applock.private.photo.video.vault");
    }

    public static boolean isAppLock2Flavor() {
        // Matches only the exact base ID or that ID with ".pro" appended, unlike the two prefix
        // checks above, which use startsWith.
        return BuildConfig.APPLICATION_ID.equals("com.taldalia.app.photo.applock") || BuildConfig.APPLICATION_ID.equals("com.taldalia.app.photo.applock" + ".pro");
    }

    public static boolean isNeedStartForeground() {
        return isAppLock2Flavor();
    }

    /**
     * The result is 10 for a gallery-vault ID and 0 for an app-lock-and-vault ID. Any other ID
     * gets 8, because getFlavorsValue(4, 8) returns its second argument.
     */
    public static int indexThemeDefault() {
        int index;
        if (FlavorHelper.isGalleryVaultFlavor()) {
            index = 10;
        } else if (FlavorHelper.isAppLockAndVaultFlavor()) {
            index = 0;
        } else {
            index = getFlavorsValue(4, 8);
        }
        return index;
    }

    public static int getFirstSetupImageBackground() {
        int res;
        if (FlavorHelper.isGalleryVaultFlavor()) {
            res = R.drawable.bg11;
        } else if (FlavorHelper.isAppLockAndVaultFlavor()) {
            res = R.drawable.bg1;
        } else {
            res = getFlavorsValue(R.drawable.bg5, R.drawable.bg9);
        }
        return res;
    }

    int flavorValue = getFlavorsValue(4, 8);

    /**
     * Both overloads ignore the first argument and return the second, so every call site receives
     * the second value.
     */
    public static int getFlavorsValue(int tick, int ooo) {
            return ooo;
        }

    public static String getFlavorsValue(String tick, String ooo) {
    return ooo;
}


}
