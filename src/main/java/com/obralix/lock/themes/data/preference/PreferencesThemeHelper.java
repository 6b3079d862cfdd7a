package com.obralix.lock.themes.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, where the theme library keeps all its settings.
 */
public class PreferencesThemeHelper {
    private static PreferencesThemeHelper mInstance;

    private final Context mAppContext;
    private final SharedPreferences mPrefs;

    private PreferencesThemeHelper(Context appContext) {
        mAppContext = appContext;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * Built again when the application context changes, so it never writes to the preferences of
     * an application that is gone.
     */
    public static synchronized PreferencesThemeHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mInstance == null || mInstance.mAppContext != appContext) {
            mInstance = new PreferencesThemeHelper(appContext);
        }
        return mInstance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public void saveInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public void saveString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    /**
     * Whether the unlock screen opens on the fingerprint panel (when fingerprint is usable) rather
     * than on the pattern, passcode or DIY view. On unless set off.
     */
    public boolean isShowFingerPrintViewOnUnlockScreen() {
        return getBoolean("SHOW_FINGER_PRINT_VIEW_ON_UNLOCK_SCREEN", true);
    }
}
