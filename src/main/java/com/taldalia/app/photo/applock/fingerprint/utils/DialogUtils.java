/*
 * Helpers that build or show confirmation dialogs. The builder variant only returns a
 * danger-themed support-library builder for the caller to fill in and show. The showConfirmDialog
 * overloads use the framework AlertDialog and show it immediately, with OK and Cancel buttons.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import com.taldalia.app.photo.applock.fingerprint.R;

public class DialogUtils {
    /**
     * Wraps the context in the AlertDialogDanger style so the builder's dialog takes that theme.
     * Nothing is set on the builder or shown here.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context){
        return new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogDanger));
    }

    public static void showConfirmDialog(Context context, @StringRes int contentId, DialogInterface.OnClickListener okCallback) {
        // Cancel gets a null listener, so pressing it only dismisses the dialog.
        new android.app.AlertDialog.Builder(context)
                .setMessage(context.getString(contentId))
                .setPositiveButton(R.string.ok, okCallback)
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /**
     * Same dialog as the overload above, except that doubleCheckCallback runs when Cancel is
     * pressed.
     */
    public static void showConfirmDialog(Context context, @StringRes int contentId, DialogInterface.OnClickListener okCallback, DialogInterface.OnClickListener doubleCheckCallback) {
        new android.app.AlertDialog.Builder(context)
                .setMessage(context.getString(contentId))
                .setPositiveButton(R.string.ok, okCallback)
                .setNegativeButton(R.string.action_cancel, doubleCheckCallback)
                .show();
    }
}
