/*
 * Names for every key the app reads or writes in its shared preferences, shared by
 * PreferencesHelper and its callers. Constants in an interface are implicitly public, static and
 * final. The string values are the keys actually written to storage, so changing one, even in
 * spelling, leaves values saved under the old key unreadable.
 */
package com.taldalia.app.photo.applock.fingerprint.data.prefs;

public interface PreferenceKeys {
    public static final String ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT = "ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT";
    /**
     * Key behind saveAppsLocked and getAppsLocked, which store the locked packages as one string.
     */
    public static final String APPS_LOCKED = "APPS_LOCKED";
    public static final String APP_ID_NEED_LOCK = "APP_ID_NEED_LOCK";
    public static final String APP_IN_COMMING_CALL = "APP_IN_COMMING_CALL";
    public static final String CURRENT_THEME_ID = "CURRENT_THEME_ID";
    public static final String CURRENT_THEME_STYLE = "CURRENT_THEME_STYLE";
    public static final String DIY_PHOTOS = "DIY_PHOTOS";
    public static final String ENABLE_APP_LOCK = "ENABLE_APP_LOCK";
    public static final String FORE_GROUND_SERVICE = "FORE_GROUND_SERVICE";
    public static final String HIDE_APP_ALREADY_LOCKED = "HIDE_APP_ALREADY_LOCKED";
    public static final String IS_APP_SETUP_FINISHED = "IS_APP_SETUP_FINISHED";
    public static final String IS_ASK_LOCKING_NEW_APP_INSTALL = "IS_ASK_LOCKING_NEW_APP_INSTALL";
    public static final String IS_ASK_SDCARD_WRITE_PERMISSON = "IS_ASK_SDCARD_WRITE_PERMISSON";
    public static final String IS_OPENING_ADS = "IS_OPENING_ADS";
    public static final String IS_SPLASH_SCREEN_SHOWN = "IS_SPLASH_SCREEN_SHOWN";
    public static final String IS_SUGGESS_PRO_VERSION_LATER = "IS_SUGGESS_PRO_VERSION_LATER";
    public static final String IS_UI_HIDE_MY_APP_SHOWING = "IS_UI_HIDE_MY_APP_SHOWING";
    public static final String NAME_SDCARD = "NAME_SDCARD";
    public static final String NEVER_SHOW_AGAIN_LIB_RATE = "NEVER_SHOW_AGAIN_LIB_RATE";
    /**
     * Key behind createPassword and getPassword.
     */
    public static final String PASSWORD = "PASSWORD";
    /**
     * Key behind savePhotosPrivateVault and getPhotosPrivateVault.
     */
    public static final String PHOTOS_PRIVATE_VAULT = "PHOTOS_PRIVATE_VAULT";
    public static final String RESTORE_EMAIL = "RESTORE_EMAIL";
    public static final String RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE = "RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE";
    public static final String SAVE_SORT_CONDITION_ALL_APPS = "SAVE_SORT_CONDITION_ALL_APPS";
    public static final String SAVE_SORT_CONDITION_LOCK_APPS = "SAVE_SORT_CONDITION_LOCK_APPS";
    public static final String SAVE_SORT_TYPE_ALL_APPS = "SAVE_SORT_TYPE_ALL_APPS";
    public static final String SAVE_SORT_TYPE_LOCK_APPS = "SAVE_SORT_TYPE_LOCK_APPS";
    public static final String SETTING_START_BACKGROUND_AUTO = "SETTING_START_BACKGROUND_AUTO";
    public static final String THEME_STYLE = "THEME_STYLE";
    public static final String TIME_COUNT_ASK_GET_PRO_VERSION = "TIME_COUNT_ASK_GET_PRO_VERSION";
    public static final String TIME_SAVE_VERIFY_CODE = "TIME_SAVE_VERIFY_CODE";
    public static final String TREE_URI = "TREE_URI";
    public static final String UNLOCK_PASSWORD = "UNLOCK_PASSWORD";
    public static final String VERIFY_CODE = "VERIFY_CODE";
}
