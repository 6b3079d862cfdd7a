/*
 * Checks the permission to draw floating windows over other apps, and asks for it, through
 * FloatingPermissionCompat. One method asks with a dialog that can't be cancelled, whose OK button
 * opens the permission screen. The other opens that screen straight away and shows a long toast.
 * The static mDialog holds the dialog on screen, so a new request first dismisses the old one.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;

public class SystemWindowUtils {
    public static AlertDialog mDialog;

    /**
     * Does nothing when the permission is already granted or the library reports the device as
     * unsupported. Any exception is swallowed, so a failed check shows no dialog.
     */
    public static void checkForEnableFloatWindowPermisions(final Activity activity) {
        try {
            if (!isFloatWindowPermisionsEnable(activity)) {
                destroyDialog();
                if (!FloatingPermissionCompat.get().isSupported()) {
                    return;
                }
                // With setCancelable(false), the OK button is the only way to close the dialog,
                // and it leads straight to the permission screen.
                mDialog = new AlertDialog.Builder(activity).setTitle(R.string.enable_display_popup_window_title).setMessage(R.string.please_enable_display_popup_window_2).setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        SystemWindowUtils.destroyDialog();
                        FloatingPermissionCompat.get().apply(activity);
                    }
                }).setCancelable(false).show();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Returns true only when it had to send the user to the permission screen. False means the
     * permission was already granted or the attempt threw.
     */
    public static boolean checkForEnableFloatWindowPermisions0(Activity activity) {
        try {
            if (isFloatWindowPermisionsEnable(activity)) {
                return false;
            }
            FloatingPermissionCompat.get().apply(activity);
            showToast(activity, activity.getString(R.string.please_enable_display_popup_window));
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    private static void destroyDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public static boolean isFloatWindowPermisionsEnable(Activity activity) {
        return FloatingPermissionCompat.get().check(activity);
    }

    /**
     * Counts the device as MIUI when MiuiUtils reports any version above -1.
     */
    private static boolean isXiaomiDevice() {
        return MiuiUtils.getMiuiVersion() > -1;
    }

    private static void showToast(Context context, String message) {
        // Uses the application context so the toast outlives the activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
