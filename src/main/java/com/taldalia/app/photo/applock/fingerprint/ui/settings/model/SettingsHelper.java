/*
 * Thin model for the settings screen. It stores the app-lock switch through the shared
 * DataManager, saves the security email through ThemeModules, and reports internet connectivity to
 * a registered callback. The callback must be registered with setNetworkConnectResult before
 * checkConnectNetwork has any effect.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.settings.model;

import android.content.Context;

import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.base.NetworkConnectResult;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;
import com.obralix.lock.themes.ThemeModules;

public class SettingsHelper {

    private final static String TAG = "SettingsHelper";

    private Context mConext;
    private DataManager mDataManager;
    private NetworkConnectResult networkConnectResult;

    public SettingsHelper(Context mContext) {
        this.mConext = mContext;
        mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    /**
     * With no registered callback the check is skipped and nothing is reported. Otherwise the
     * callback receives the current connectivity in the same call.
     */
    public void checkConnectNetwork(){
        if(networkConnectResult != null){
            networkConnectResult.onConnectNetwork(NetworkUtil.isConnectInternet(mConext));
        }
    }

    /**
     * Uses the context passed in, not the one kept from the constructor.
     */
    public void saveSecurityEmail(Context mContext, String emailSave){
        ThemeModules.getInstance().saveRestoreEmail(mContext, emailSave);
    }

    public void setEnableAppLock(boolean enableAppLock){
        mDataManager.setAppLockEnable(enableAppLock);
    }

    public void setNetworkConnectResult(NetworkConnectResult mNetworkConnectResult){
        networkConnectResult = mNetworkConnectResult;
    }
}
