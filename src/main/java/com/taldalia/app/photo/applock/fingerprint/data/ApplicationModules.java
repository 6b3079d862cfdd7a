/*
 * Keeps one process-wide holder for a CheckPermissions, a PreferencesHelper and a DataManager,
 * which other code reaches through getInstant. The holder never builds these objects itself: each
 * field stays null until its setter runs, so setup code must call the setters before any getter's
 * result is used.
 */
package com.taldalia.app.photo.applock.fingerprint.data;

import com.taldalia.app.photo.applock.fingerprint.data.prefs.PreferencesHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.CheckPermissions;

public class ApplicationModules {
    private CheckPermissions checkPermissions;
    private PreferencesHelper preferencesHelper;
    private DataManager dataManager;

    private static ApplicationModules applicationModules;
    /**
     * Creates the holder on the first call, and every later call returns that same object.
     */
    public static ApplicationModules getInstant(){
        if(applicationModules==null){
            applicationModules = new ApplicationModules();
        }
        return applicationModules;
    }

    public CheckPermissions getCheckPermissions() {
        return checkPermissions;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    public void setCheckPermissions(CheckPermissions checkPermissions) {
        this.checkPermissions = checkPermissions;
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setPreferencesHelper(PreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
    }
}
