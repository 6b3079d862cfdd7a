package com.linchaolong.android.floatingpermissioncompat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Replacement for the floatingpermissioncompat library's FloatingPermissionCompat, written from the
 * app's calls: the "draw over other apps" permission through Settings.canDrawOverlays and the
 * system's overlay permission screen (Android 6.0 and up; before that the permission is granted at
 * install and there is no screen to open).
 */
public class FloatingPermissionCompat {
    private static final FloatingPermissionCompat INSTANCE = new FloatingPermissionCompat();

    private FloatingPermissionCompat() {
    }

    public static FloatingPermissionCompat get() {
        return INSTANCE;
    }

    /**
     * True when there is a permission screen to open.
     */
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean check(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the overlay permission screen for this app.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void apply(Activity activity) {
        if (isSupported()) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}
