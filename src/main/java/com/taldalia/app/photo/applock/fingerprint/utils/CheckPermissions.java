package com.taldalia.app.photo.applock.fingerprint.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;

/**
 * The permissions app lock depends on: usage access (to see the app in the foreground), drawing
 * over other apps (the lock view) and external storage (the vault). One shared instance.
 */
public class CheckPermissions {
    private static CheckPermissions mInstance;

    private CheckPermissions() {
    }

    public static synchronized CheckPermissions getInstant() {
        if (mInstance == null) {
            mInstance = new CheckPermissions();
        }
        return mInstance;
    }

    /**
     * Usage access as granted in the system's "Usage access" screen, read through AppOpsManager.
     */
    public boolean isEnabledUseDataAccess(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            // MODE_DEFAULT leaves the decision to the PACKAGE_USAGE_STATS permission itself.
            if (mode == AppOpsManager.MODE_DEFAULT) {
                return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
            }
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            AppLogger.d("isEnabledUseDataAccess: " + e.getMessage());
            return false;
        }
    }

    /**
     * Before Android 6.0 the manifest permission is granted at install.
     */
    public boolean checkOverlayPermission(Context context) {
        return FloatingPermissionCompat.get().check(context);
    }

    /**
     * Opens the system screen where the user allows this app to draw over other apps.
     */
    public void requestOverlayPermission(Activity activity) {
        FloatingPermissionCompat.get().apply(activity);
    }

    public boolean isReadWriteExternalStoreGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
