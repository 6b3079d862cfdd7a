package com.taldalia.app.photo.applock.fingerprint.utils;

import android.util.Log;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;

import io.paperdb.Paper;

import java.util.HashMap;

public class TimeOutUtils {
    public static void clearHashMapLastTimeUnlockedApp() {
        Paper.book().delete("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP");
    }

    public static HashMap<String, Long> getHashMapLastTimeUnlockedApps() {
        // Returns a new empty map when nothing is stored. Callers must write it back to persist
        // changes.
        return (HashMap) Paper.book().read("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP", new HashMap());
    }

    public static boolean isAllAppUnlocked() {
        Boolean bool = (Boolean) Paper.book().read("KEY_IS_ALL_APP_UNLOCKED", Boolean.valueOf(false));
        Log.i("TimeOutUtils", "isAllAppUnlocked: " + bool);
        return bool.booleanValue();
    }

    /**
     * With a timeout of -1, all apps count as unlocked once isAllAppUnlocked() is set. An app with
     * a recorded unlock also stays unlocked. Otherwise an app counts as unlocked only until last
     * unlock + timeout (ms). Example: unlocked at 10,000 with timeout 5,000 gives true until
     * 15,000. A timeout of 0 always gives false. An app never unlocked gives false.
     */
    public static boolean isAppHasJustBeenUnlocked(String str) {
        boolean z;
        HashMap hashMapLastTimeUnlockedApps = getHashMapLastTimeUnlockedApps();
        // The key ends in a space. Every reader and writer must use exactly this spelling, or the
        // default 0 is returned.
        int intValue = ((Integer) Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", Integer.valueOf(0))).intValue();
        if (intValue != -1 || !isAllAppUnlocked()) {
            if (hashMapLastTimeUnlockedApps.containsKey(str)) {
                if (intValue != -1) {
                    long longValue = ((Long) hashMapLastTimeUnlockedApps.get(str)).longValue();
                    long currentTimeMillis = System.currentTimeMillis();
                    DebugLog.logD("BaseActivity isAppLocked", str, Long.valueOf(currentTimeMillis), Long.valueOf(longValue), Integer.valueOf(intValue));
                    if (currentTimeMillis >= longValue + ((long) intValue)) {
                        z = false;
                        DebugLog.logD("BaseActivity isAppHasJustBeenUnlocked", str, Boolean.valueOf(z));
                        return z;
                    }
                }
                z = true;
                DebugLog.logD("BaseActivity isAppHasJustBeenUnlocked", str, Boolean.valueOf(z));
                return z;
            }
            z = false;
            DebugLog.logD("BaseActivity isAppHasJustBeenUnlocked", str, Boolean.valueOf(z));
            return z;
        }
        z = true;
        DebugLog.logD("BaseActivity isAppHasJustBeenUnlocked", str, Boolean.valueOf(z));
        return z;
    }

    /**
     * Timeout -1 relies only on the stored unlocked flag. Otherwise the result is true while now <
     * last use + timeout. With no recorded use the default 0 applies, so any real clock gives
     * false.
     */
    public static boolean isAppLockHasJustBeenUnlocked() {
        boolean booleanValue;
        int intValue = ((Integer) Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", Integer.valueOf(0))).intValue();
        if (intValue == -1) {
            booleanValue = PreferencesThemeHelper.getInstance(BaseApplication.getInstance()).getBoolean("KEY_APP_IS_UNLOCKED", false);
        } else {
            long longValue = ((Long) Paper.book().read("KEY_LAST_TIME_USED_APP", Long.valueOf(0))).longValue();
            long currentTimeMillis = System.currentTimeMillis();
            DebugLog.logD("BaseActivity isAppLocked", Long.valueOf(currentTimeMillis), Long.valueOf(longValue), Integer.valueOf(intValue));
            booleanValue = currentTimeMillis < ((long) intValue) + longValue;
        }
        DebugLog.logD("BaseActivity isAppHasJustBeenUnlocked", Boolean.valueOf(booleanValue));
        return booleanValue;
    }

    public static void saveLastTimeUnlockedApp(String str) {
        // Read-modify-write of the whole map. Two concurrent calls can drop one entry.
        HashMap hashMapLastTimeUnlockedApps = getHashMapLastTimeUnlockedApps();
        hashMapLastTimeUnlockedApps.put(str, Long.valueOf(System.currentTimeMillis()));
        Paper.book().write("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP", hashMapLastTimeUnlockedApps);
    }

    public static void setIsAllAppUnlocked(boolean z) {
        Paper.book().write("KEY_IS_ALL_APP_UNLOCKED", Boolean.valueOf(z));
    }
}
