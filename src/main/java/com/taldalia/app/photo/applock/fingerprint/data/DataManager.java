/*
 * Turns a PreferencesHelper key-value store into named getters and setters for the app's settings,
 * lock state and sort choices. Most methods read or write one fixed key. The locked-app list and
 * the private-vault photo map are stored as JSON strings through Gson, so changing them means
 * read, modify, then write back the whole value. Sort settings are saved as enum strings and
 * mapped back to enum values on read. getInstance hands out one shared instance, and
 * getPriorityApps builds and caches a fixed package list that also uses the gallery and sms values
 * taken from PriorityPackageApps.
 */
package com.taldalia.app.photo.applock.fingerprint.data;

import android.content.Context;
import android.text.TextUtils;

import com.taldalia.app.photo.applock.fingerprint.data.prefs.PreferencesHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.base.SortObj;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.SortAppDialog;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DataManager implements PriorityPackageApps {
    /**
     * Set by getInstance; because the constructor is public, other instances over other
     * PreferencesHelper objects can also exist.
     */
    private static DataManager instance;
    public final static String OPEN_MY_APP_FROM_LOCK_VIEW = "OPEN_MY_APP_FROM_LOCK_VIEW";
    private static final String TAG = "DataManager";
    /**
     * Filled on the first getPriorityApps call and reused after that; callers receive this same
     * list object, so changing it changes the cache.
     */
    private ArrayList<String> mPriorityApp;
    private PreferencesHelper mPrefs;
    private Gson gson;
    /**
     * These three fields are preference key names, not values; isCurrentAppUnlocked is public so
     * other code can read or write the same key directly.
     */
    private static final String previousAppLocked = "previousAppLocked";
    public static final String isCurrentAppUnlocked = "isCurrentAppUnlocked";
    private static final String isDeviceAdminScreenShowing  = "isDeviceAdminScreenShowing";


    public DataManager(PreferencesHelper prefs) {
        this.mPrefs = prefs;
        gson = new Gson();
    }

    /**
     * Only the first call's context is used; it is reduced to the application context so the
     * shared instance does not keep a shorter-lived context alive.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(new PreferencesHelper(context.getApplicationContext()));
        }
        return instance;
    }

    /**
     * Turns saved strings back into enum values. Only BY_SIZE, BY_DATE and DESCENDING are
     * recognised; anything else, including a missing value, leaves the default that SortObj's
     * constructor set. For example, saved "BY_DATE" with "ASCENDING" sets the type to BY_DATE and
     * leaves the condition untouched. Matching works because the save methods write with the same
     * String.valueOf.
     */
    private void updateSortObjByTypeAndCondition(SortObj sortObj, String savedSortType, String savedSortCondition) {
        if (String.valueOf(SortAppDialog.EnumSortApps.BY_SIZE).equals(savedSortType)) {
            sortObj.setType(SortAppDialog.EnumSortApps.BY_SIZE);
        } else if (String.valueOf(SortAppDialog.EnumSortApps.BY_DATE).equals(savedSortType)) {
            sortObj.setType(SortAppDialog.EnumSortApps.BY_DATE);
        }
        if (String.valueOf(SortAppDialog.EnumSortApps.DESCENDING).equals(savedSortCondition)) {
            sortObj.setCondition(SortAppDialog.EnumSortApps.DESCENDING);
        }
    }

    /**
     * Works on the stored list even while app lock is disabled, and trims the name first, so "
     * com.x " is stored as "com.x". Adding a name that is already present writes nothing, which
     * keeps the list free of duplicates. A null packageName throws before anything is read or
     * written.
     */
    public void addLocked(String packageName) {
        ArrayList<String> lockedPackages = getStoredAppsLocked();
        if (!lockedPackages.contains(packageName.trim())) {
            lockedPackages.add(packageName.trim());
            saveAppsLocked(lockedPackages);
        }
    }

    /**
     * The photo id becomes a decimal string key, so adding an id that is already stored replaces
     * its old path. The null check covers Gson returning null when the stored JSON is the literal
     * null.
     */
    public void addPhotoToPrivateVault(long photoId, String path) {
        HashMap<String, String> lockedPhotos = getPhotosInPrivateVault();
        if (lockedPhotos == null) {
            lockedPhotos = new HashMap<>();
        }

        lockedPhotos.put(String.valueOf(photoId), path);
        savePhotosPrivateVault(lockedPhotos);
    }

    public void clearAllDataApp() {
        mPrefs.clearAllData();
    }

    public String getAppIdAppNeedLock() {
        return mPrefs.getString("APP_ID_NEED_LOCK", "");
    }

    public boolean getAppSetupStatus() {
        return mPrefs.getBoolean("IS_APP_SETUP_FINISHED");
    }

    /**
     * Returns an empty list whenever app lock is disabled, whatever is stored. An empty or
     * unparsable JSON value also gives an empty list. The result is a new mutable list.
     */
    public ArrayList<String> getAppsLocked() {
        if (!isAppLockEnabled()) return new ArrayList<>();
        return getStoredAppsLocked();
    }

    /**
     * What is stored, whether app lock is on or off: addLocked and removeLocked change this list,
     * so the apps locked before app lock was turned off are kept.
     */
    private ArrayList<String> getStoredAppsLocked() {
        String json = mPrefs.getAppsLocked();
        if (!TextUtils.isEmpty(json)) {
            try {
                // Arrays.asList gives a fixed-size list, so it is copied into a new ArrayList that
                // addLocked and removeLocked can add to and remove from. A parse failure falls to
                // the empty list below, and the next addLocked or removeLocked then writes over
                // the unreadable value.
                String[] arrApps = gson.fromJson(json, String[].class);
                return new ArrayList<>(Arrays.asList(arrApps));
            } catch (Exception e) {
            }
        }
        return new ArrayList<>();
    }

    public boolean getBoolean(String key) {
        return mPrefs.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    /**
     * The All Apps and Lock Apps screens use separate key pairs, so each keeps its own sort
     * setting.
     */
    public SortObj getCurrSortObjAllApps() {
        SortObj sortObj = new SortObj();
        String savedSortType = mPrefs.getString("SAVE_SORT_TYPE_ALL_APPS");
        String savedSortCondition = mPrefs.getString("SAVE_SORT_CONDITION_ALL_APPS");
        updateSortObjByTypeAndCondition(sortObj, savedSortType, savedSortCondition);
        return sortObj;
    }

    public SortObj getCurrSortObjLockApps() {
        SortObj sortObj = new SortObj();
        String savedSortType = mPrefs.getString("SAVE_SORT_TYPE_LOCK_APPS");
        String savedSortCondition = mPrefs.getString("SAVE_SORT_CONDITION_LOCK_APPS");
        updateSortObjByTypeAndCondition(sortObj, savedSortType, savedSortCondition);
        return sortObj;
    }

    public int getCurrentThemeIndex() {
        return mPrefs.getInt("CURRENT_THEME_ID");
    }

    public String getDiyPhotos() {
        return mPrefs.getString("DIY_PHOTOS");
    }

    public int getInt(String key) {
        return mPrefs.getInt(key);
    }

    public int getInt(String key, int defaulValue) {
        return mPrefs.getInt(key, defaulValue);
    }

    public String getLinkToMoreApps() {
        return mPrefs.getString("KEY_LINK_TO_MORE_APPS", "");
    }

    public String getLockedPassword() {
        return mPrefs.getString("UNLOCK_PASSWORD");
    }

    public long getLong(String key) {
        return mPrefs.getLong(key);
    }

    /**
     * Deserialising to the raw HashMap type still gives String values here, because
     * savePhotosPrivateVault writes paths as JSON strings. This method has no catch block, so
     * malformed JSON makes Gson throw to the caller. The whole stored map is written to the debug
     * log.
     */
    public HashMap<String, String> getPhotosInPrivateVault() {
        String json = mPrefs.getPhotosPrivateVault();
        AppLogger.d("getPhotosInPrivateVault: " + json);
        if (!MyTextUtils.isEmpty(json)) {
            return gson.fromJson(json, HashMap.class);
        }
        return new HashMap<>();
    }

    public String getPreviousAppLocked() {
        return mPrefs.getString(previousAppLocked, "");
    }

    /**
     * Builds the list once in a fixed order; the gallery and sms entries come from the
     * PriorityPackageApps type rather than from fixed strings.
     */
    public ArrayList<String> getPriorityApps() {
        if (mPriorityApp != null) {
            return mPriorityApp;
        }

        mPriorityApp = new ArrayList<>();
        mPriorityApp.add("com.android.settings");
        mPriorityApp.add("com.android.vending");
        mPriorityApp.add("com.google.android.gm");
        mPriorityApp.add(gallery);
        mPriorityApp.add(sms);
        mPriorityApp.add("com.facebook.orca");
        mPriorityApp.add("com.facebook.katana");
        mPriorityApp.add("com.facebook.lite");
        mPriorityApp.add("com.facebook.mlite");
        mPriorityApp.add("com.zing.zalo");
        mPriorityApp.add("com.whatsapp");
        mPriorityApp.add("com.skype.raider");
        mPriorityApp.add("com.viber.voip");
        mPriorityApp.add("jp.naver.line.android");
        mPriorityApp.add("com.snapchat.android");

        return mPriorityApp;
    }

    public String getRestoreEmail() {
        return mPrefs.getString("RESTORE_EMAIL");
    }

    public String getSDcardName() {
        return mPrefs.getString("NAME_SDCARD", "");
    }

    public boolean getSplashScreenStatus() {
        return mPrefs.getBoolean("IS_SPLASH_SCREEN_SHOWN");
    }

    public String getString(String key) {
        return mPrefs.getString(key);
    }

    public String getString(String key, String defaulValue) {
        return mPrefs.getString(key, defaulValue);
    }

    public int getTimeCountAskGetProversion() {
        return mPrefs.getInt("TIME_COUNT_ASK_GET_PRO_VERSION", 0);
    }

    public String getTreeUri() {
        return mPrefs.getString("TREE_URI", "");
    }

    public boolean isAlreadySettingAppsToLockDefault() {
        return mPrefs.getBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT");
    }

    /**
     * This is the switch that getAppsLocked checks; turning it off hides the locked list but keeps
     * it stored.
     */
    public boolean isAppLockEnabled() {
        return mPrefs.getBooleanDefaultTrue("ENABLE_APP_LOCK");
    }

    public boolean isAskGrantSdcardWrite() {
        return mPrefs.getBoolean("IS_ASK_SDCARD_WRITE_PERMISSON", false);
    }

    public boolean isAskLockingNewApp() {
        // Until setIsAskLockingNewApp stores a value, the default is true for every flavor except
        // the gallery-vault one.
        return mPrefs.getBoolean("IS_ASK_LOCKING_NEW_APP_INSTALL", !FlavorHelper.isGalleryVaultFlavor());
    }

    public boolean isCurrentAppUnlocked() {
        return mPrefs.getBoolean(isCurrentAppUnlocked, false);
    }

    public boolean isDeviceAdminScreenShowing() {
        return mPrefs.getBoolean(isDeviceAdminScreenShowing, false);
    }

    public boolean isForgegroundServiceStarted() {
        return mPrefs.getBoolean("FORE_GROUND_SERVICE", false);
    }

    public boolean isHideAppAlreadyLocked() {
        return mPrefs.getBoolean("HIDE_APP_ALREADY_LOCKED", false);
    }

    public boolean isHideAppInLauncherDevice() {
        return mPrefs.getBoolean("KEY_APP_ICON_IS_HIDED", false);
    }

    public boolean isLockIncommingCall()  {
        return mPrefs.getBoolean("APP_IN_COMMING_CALL", false);
    }

    public boolean isNeverShowAgainLibRate() {
        return mPrefs.getBoolean("NEVER_SHOW_AGAIN_LIB_RATE");
    }

    public boolean isReShowAppLockInLauncherDevice() {
        return mPrefs.getBoolean("RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE", false);
    }

    public boolean isScreenEnableBackgroundOpened() {
        return mPrefs.getBoolean("SETTING_START_BACKGROUND_AUTO", false);
    }

    public boolean isSuggessGetProversionLater() {
        return mPrefs.getBoolean("IS_SUGGESS_PRO_VERSION_LATER", true);
    }

    public boolean isUiGuideHideMyAppIsShowing() {
        return mPrefs.getBoolean("IS_UI_HIDE_MY_APP_SHOWING", false);
    }

    /**
     * Compares the current time, in milliseconds, with the time saveTimeOpenPackageInstaller last
     * stored. The result is true only within TimeSpan.fromSeconds(1) of that call. The storage key
     * is a package name, used here only as a key.
     */
    public boolean justOpenPackageInstaller() {
        long lastTimeOpen = mPrefs.getLong("com.google.android.packageinstaller");
        return System.currentTimeMillis() - lastTimeOpen < TimeSpan.fromSeconds(1);
    }

    /**
     * Trims like addLocked and writes the list back even when the name was absent.
     * ArrayList.remove drops only the first match, which is enough because addLocked never stores
     * duplicates.
     */
    public void removeLocked(String packageName) {
        ArrayList<String> listLockedApps = getStoredAppsLocked();
        if (listLockedApps != null) {
            listLockedApps.remove(packageName.trim());
            saveAppsLocked(listLockedApps);
        }
    }

    /**
     * Replaces the whole stored list as one JSON array, in the given order, whatever the
     * ENABLE_APP_LOCK switch says.
     */
    public void saveAppsLocked(List<String> listApps) {
        mPrefs.saveAppsLocked(gson.toJson(listApps));
    }

    public void saveBoolean(String key, boolean value) {
        mPrefs.saveBoolean(key, value);
    }

    public void saveInt(String key, int value) {
        mPrefs.saveInt(key, value);
    }

    public void saveIsCurrentAppUnlocked(boolean value) {
        mPrefs.saveBoolean(isCurrentAppUnlocked, value);
    }

    public void saveIsDeviceAdminScreenShowing(boolean value) {
        mPrefs.saveBoolean(isDeviceAdminScreenShowing, value);
    }

    public void saveIsLockIncommingCall(boolean value) {
        mPrefs.saveBoolean("APP_IN_COMMING_CALL", value);
    }

    public void saveIsSuggessGetProversionLater(boolean value) {
        mPrefs.saveBoolean("IS_SUGGESS_PRO_VERSION_LATER", value);
    }

    public void saveLinkToMoreApps(String url) {
        mPrefs.saveString("KEY_LINK_TO_MORE_APPS", url);
    }

    public void saveLockedPassword(String newPass) {
        mPrefs.saveString("UNLOCK_PASSWORD", newPass);
    }

    public void saveLong(String key, long value) {
        mPrefs.saveLong(key, value);
    }

    public void savePhotosPrivateVault(HashMap<String, String> photos) {
        mPrefs.savePhotosPrivateVault(gson.toJson(photos));
    }

    public void savePreviousAppLocked(String packageName) {
        mPrefs.saveString(previousAppLocked, packageName);
    }

    public void saveRestoreEmail(String email) {
        mPrefs.saveString("RESTORE_EMAIL", email);
    }

    public void saveSDcardName(String nameSDcard) {
        mPrefs.saveString("NAME_SDCARD", nameSDcard);
    }

    /**
     * Type and condition go through String.valueOf, so a null getter result is saved as "null". On
     * read, that value matches nothing and the SortObj default applies.
     */
    public void saveSortObjAllApps(SortObj sortObj) {
        if (sortObj == null) return;
        mPrefs.saveString("SAVE_SORT_TYPE_ALL_APPS", String.valueOf(sortObj.getType()));
        mPrefs.saveString("SAVE_SORT_CONDITION_ALL_APPS", String.valueOf(sortObj.getCondition()));
    }

    public void saveSortObjLockApps(SortObj sortObj) {
        if (sortObj == null) return;
        mPrefs.saveString("SAVE_SORT_TYPE_LOCK_APPS", String.valueOf(sortObj.getType()));
        mPrefs.saveString("SAVE_SORT_CONDITION_LOCK_APPS", String.valueOf(sortObj.getCondition()));
    }

    public void saveString(String key, String value) {
        mPrefs.saveString(key, value);
    }

    /**
     * Stores the stamp that justOpenPackageInstaller compares against.
     */
    public void saveTimeOpenPackageInstaller() {
        mPrefs.saveLong("com.google.android.packageinstaller", System.currentTimeMillis());
    }

    public void saveTreeUri(String uriString) {
        mPrefs.saveString("TREE_URI", uriString);
    }

    public void setAlreadySettingAppsToLockDefault() {
        mPrefs.saveBoolean("ALREADY_ADD_SETTING_APP_TO_LOCK_DEFAULT", true);
    }

    public void setAppIdAppNeedLock(String id) {
        mPrefs.saveString("APP_ID_NEED_LOCK", id);
    }

    /**
     * Only changes what getAppsLocked returns; the stored locked list is left as it is.
     */
    public void setAppLockEnable(boolean isEnable) {
        mPrefs.saveBoolean("ENABLE_APP_LOCK", isEnable);
    }

    public void setAppSetupStatus(boolean isFinish) {
        mPrefs.saveBoolean("IS_APP_SETUP_FINISHED", isFinish);
    }

    public void setForgegroundServiceStarted(boolean isStarted) {
        mPrefs.saveBoolean("FORE_GROUND_SERVICE", isStarted);
    }

    public void setHideAppAlreadyLocked(boolean isHide) {
        mPrefs.saveBoolean("HIDE_APP_ALREADY_LOCKED", isHide);
    }

    public void setIsAskGrantSdcardWrite(boolean isAskGrantSdcardWrite) {
        mPrefs.saveBoolean("IS_ASK_SDCARD_WRITE_PERMISSON", isAskGrantSdcardWrite);
    }

    public void setIsAskLockingNewApp(boolean isAsk) {
        mPrefs.saveBoolean("IS_ASK_LOCKING_NEW_APP_INSTALL", isAsk);
    }

    public void setIsHideAppInLauncherDevice(boolean isHide) {
        mPrefs.saveBoolean("KEY_APP_ICON_IS_HIDED", isHide);
    }

    public void setIsReShowAppLockInLauncherDevice(boolean isReShow) {
        mPrefs.saveBoolean("RE_SHOW_APPLOCK_IN_LAUNCHER_DEVICE", isReShow);
    }

    public void setIsSplashScreenShown(boolean isShown) {
        mPrefs.saveBoolean("IS_SPLASH_SCREEN_SHOWN", isShown);
    }

    public void setIsUiGuideHideMyAppIsShowing(boolean isShowing) {
        mPrefs.saveBoolean("IS_UI_HIDE_MY_APP_SHOWING", isShowing);
    }

    public void setNeverShowAgainLibRate(boolean libRate) {
        mPrefs.saveBoolean("NEVER_SHOW_AGAIN_LIB_RATE", libRate);
    }

    public void setScreenEnableBackgroundOpen(boolean opened) {
        mPrefs.saveBoolean("SETTING_START_BACKGROUND_AUTO", opened);
    }

    public void setTimeCountAskGetProversion(int count) {
        mPrefs.saveInt("TIME_COUNT_ASK_GET_PRO_VERSION", count);
    }

}
