/*
 * Wraps the system DevicePolicyManager for one fixed device-admin receiver of this app. It answers
 * whether that admin is active, removes it, and supplies its ComponentName for an activation
 * request. A single instance is created lazily by getInstance and shared.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.settings.preventuninstall;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;

public class PolicyManager {
    private Context mContext;
    private DevicePolicyManager mDPM;
    private ComponentName adminComponent;
    /**
     * Request code for the admin activation screen. onActivityResult in RequestDeviceAdminActivity
     * compares against it.
     */
    public static final int DPM_ACTIVATION_REQUEST_CODE = 100;

    public static PolicyManager instance;

    public static PolicyManager getInstance(Context context) {
        if (instance == null) {
            instance = new PolicyManager(context);
        }
        return instance;
    }

    public PolicyManager(Context context) {
        // Keeps the application context, so the shared instance does not hold on to the activity
        // that created it.
        this.mContext = context.getApplicationContext();

        mDPM = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        String packageName = context.getPackageName();
        DebugLog.logD("PolicyManager PolicyManager", packageName);
        // The receiver is named by a class string under this app's package name. Renaming or
        // moving that class requires changing this string.
        adminComponent = new ComponentName(packageName, "com.taldalia.app.photo.applock.fingerprint.ui.settings.preventuninstall.SampleDeviceAdminReceiver");

    }

    public boolean isAdminActive() {
        boolean active = mDPM.isAdminActive(adminComponent);
        return active;
    }

    public void disableAdmin() {
        mDPM.removeActiveAdmin(adminComponent);
    }

    public ComponentName getAdminComponent() {
        return adminComponent;
    }
}
