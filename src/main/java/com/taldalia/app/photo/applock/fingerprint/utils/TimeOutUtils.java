/*
 * Uses Paper storage to record when each locked app and the lock app itself were last unlocked. It
 * compares those times with the stored auto-lock timeout to decide whether they still count as
 * unlocked. saveLastTimeUnlockedApp reads the whole package-to-time map, adds the current time and
 * writes the map back. A timeout of -1 turns off the time comparison, and flags then decide
 * instead.
 */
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
        // Gives an empty map when nothing is stored, so callers can add to it without a null
        // check.
        return Paper.book().read("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP", new HashMap<String, Long>());
    }

    public static boolean isAllAppUnlocked() {
        boolean allUnlocked = Paper.book().read("KEY_IS_ALL_APP_UNLOCKED", false);
        Log.i("TimeOutUtils", "isAllAppUnlocked: " + allUnlocked);
        return allUnlocked;
    }

    /**
     * The result is true when the timeout is -1 and the all-apps flag is set. Otherwise, a package
     * missing from the map gives false. A recorded package gives true when the timeout is -1, and
     * otherwise only while now < last unlock + timeout. For example, an unlock at 100000 with
     * timeout 30000 gives true at 129999 and false at 130000. With no stored timeout the default
     * is 0, so every recorded package has already expired.
     */
    public static boolean isAppHasJustBeenUnlocked(String packageName) {
        boolean unlocked;
        HashMap<String, Long> hashMapLastTimeUnlockedApps = getHashMapLastTimeUnlockedApps();
        // The key ends with a space. Writers must use exactly this string, or this read falls back
        // to 0.
        int timeOut = Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);
        if (timeOut != -1 || !isAllAppUnlocked()) {
            if (hashMapLastTimeUnlockedApps.containsKey(packageName)) {
                if (timeOut != -1) {
                    long lastUnlockTime = hashMapLastTimeUnlockedApps.get(packageName);
                    long currentTimeMillis = System.currentTimeMillis();
                    DebugLog.logD("BaseActivity isAppLocked", packageName, currentTimeMillis, lastUnlockTime, timeOut);
                    if (currentTimeMillis >= lastUnlockTime + timeOut) {
                        unlocked = false;
                        DebugLog.logD("BaseActivity isAppHasJustBeenUnlocked", packageName, unlocked);
                        return unlocked;
                    }
                }
                unlocked = true;
                DebugLog.logD("BaseActivity isAppHasJustBeenUnlocked", packageName, unlocked);
                return unlocked;
            }
            unlocked = false;
            DebugLog.logD("BaseActivity isAppHasJustBeenUnlocked", packageName, unlocked);
            return unlocked;
        }
        unlocked = true;
        DebugLog.logD("BaseActivity isAppHasJustBeenUnlocked", packageName, unlocked);
        return unlocked;
    }

    /**
     * With timeout -1, the answer is the KEY_APP_IS_UNLOCKED preference. Otherwise it is true only
     * while now < last use + timeout, so last use 50000 and timeout 10000 give true up to 59999.
     * With no last-use time stored, 0 is used, so any positive timeout counts from the epoch and
     * gives false.
     */
    public static boolean isAppLockHasJustBeenUnlocked() {
        boolean unlocked;
        int timeOut = Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);
        if (timeOut == -1) {
            unlocked = PreferencesThemeHelper.getInstance(BaseApplication.getInstance()).getBoolean("KEY_APP_IS_UNLOCKED", false);
        } else {
            long lastUsedTime = Paper.book().read("KEY_LAST_TIME_USED_APP", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            DebugLog.logD("BaseActivity isAppLocked", currentTimeMillis, lastUsedTime, timeOut);
            unlocked = currentTimeMillis < timeOut + lastUsedTime;
        }
        DebugLog.logD("BaseActivity isAppHasJustBeenUnlocked", unlocked);
        return unlocked;
    }

    /**
     * Writes the whole map back. For a package already present, only its time is replaced.
     */
    public static void saveLastTimeUnlockedApp(String packageName) {
        HashMap<String, Long> hashMapLastTimeUnlockedApps = getHashMapLastTimeUnlockedApps();
        hashMapLastTimeUnlockedApps.put(packageName, System.currentTimeMillis());
        Paper.book().write("KEY_HASHMAP_LAST_TIME_UNLOCKED_APP", hashMapLastTimeUnlockedApps);
    }

    public static void setIsAllAppUnlocked(boolean allUnlocked) {
        Paper.book().write("KEY_IS_ALL_APP_UNLOCKED", allUnlocked);
    }
}
