/*
 * Thin wrapper over the app's default SharedPreferences. Each save opens its own editor, puts one
 * value and applies it; getters choose a fixed default when the key is absent; named helpers bind
 * the password, locked-app and vault keys from PreferenceKeys.
 */
package com.taldalia.app.photo.applock.fingerprint.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesHelper {
    /**
     * Holds only the most recently opened editor; every write method replaces it before use.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public PreferencesHelper(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveBoolean(String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after sees the new value.
        this.editor = this.prefs.edit();
        this.editor.putBoolean(key, value);
        this.editor.apply();
    }

    public void saveInt(String key, int value) {
        this.editor = this.prefs.edit();
        this.editor.putInt(key, value);
        this.editor.apply();
    }

    public void saveLong(String key, long value) {
        this.editor = this.prefs.edit();
        this.editor.putLong(key, value);
        this.editor.apply();
    }

    public void saveString(String key, String value) {
        this.editor = this.prefs.edit();
        this.editor.putString(key, value);
        this.editor.apply();
    }

    public boolean getBooleanDefaultTrue(String key) {
        // An absent key reads as true, unlike getBoolean(key), which reads it as false.
        return this.prefs.getBoolean(key, true);
    }

    public boolean getBoolean(String key, boolean defautl) {
        // Throws ClassCastException if the key holds a non-boolean value; the other typed getters
        // behave the same way.
        return this.prefs.getBoolean(key, defautl);
    }

    public boolean getBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    public int getInt(String key, int defautl) {
        return this.prefs.getInt(key, defautl);
    }

    public int getInt(String key) {
        // An absent key yields -1, which callers can treat as "not set".
        return this.prefs.getInt(key, -1);
    }

    public long getLong(String key) {
        // An absent key yields 0.
        return this.prefs.getLong(key, 0);
    }

    public String getString(String key) {
        // An absent key yields null, whereas getPassword and the other named getters return an
        // empty string.
        return this.prefs.getString(key, null);
    }

    public String getString(String key, String defautl) {
        return this.prefs.getString(key, defautl);
    }

    public void createPassword(String password) {
        this.editor = this.prefs.edit();
        this.editor.putString(PreferenceKeys.PASSWORD, password);
        this.editor.apply();
    }

    public String getPassword() {
        return this.prefs.getString(PreferenceKeys.PASSWORD, "");
    }

    public void saveAppsLocked(String packages) {
        this.editor = this.prefs.edit();
        this.editor.putString(PreferenceKeys.APPS_LOCKED, packages);
        this.editor.apply();
    }

    public void savePhotosPrivateVault(String photos) {
        this.editor = this.prefs.edit();
        this.editor.putString(PreferenceKeys.PHOTOS_PRIVATE_VAULT, photos);
        this.editor.apply();
    }

    public String getAppsLocked() {
        return this.prefs.getString(PreferenceKeys.APPS_LOCKED, "");
    }

    public String getPhotosPrivateVault() {
        return this.prefs.getString(PreferenceKeys.PHOTOS_PRIVATE_VAULT, "");
    }

    public void clearAllData() {
        this.editor = this.prefs.edit();
        // Removes every key in this preferences file, including the password; commit() writes
        // synchronously on the calling thread, and its boolean result is ignored.
        this.editor.clear().commit();
    }
}
