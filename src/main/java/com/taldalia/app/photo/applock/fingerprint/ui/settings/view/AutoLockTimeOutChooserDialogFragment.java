/*
 * Builds a single-choice list of fixed timeouts, labels each one from its value, checks the saved
 * one, and saves a choice as soon as it is tapped. Cancel leaves the stored value unchanged.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.settings.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.dialog.NoTitleDialogFragment;
import com.taldalia.app.photo.applock.fingerprint.utils.Constants;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;

import io.paperdb.Paper;

/**
 * Chooses how long an unlocked app (and this app) stays unlocked. The value is saved in Paper
 * under KEY_AUTO_LOCK_TIME_OUT in milliseconds, as TimeOutUtils and ScreenOnOffListenerService
 * read it: 0 locks at once, -1 keeps apps unlocked until the screen turns off.
 */
public class AutoLockTimeOutChooserDialogFragment extends NoTitleDialogFragment {
    /**
     * Milliseconds cast to int; the value itself is stored, not its position, so changing this
     * order only changes how the list is shown.
     */
    private static final int[] TIME_OUTS = {
            0,
            (int) TimeSpan.fromSeconds(15),
            (int) TimeSpan.fromSeconds(30),
            (int) TimeSpan.fromMinutes(1),
            (int) TimeSpan.fromMinutes(5),
            Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF
    };

    public static AutoLockTimeOutChooserDialogFragment getInstance() {
        return new AutoLockTimeOutChooserDialogFragment();
    }

    private static int getCurrentTimeOut() {
        // The cast expects an Integer; 0 is returned when nothing has been saved yet.
        return (Integer) Paper.book().read(Constants.KEY_AUTO_LOCK_TIME_OUT, 0);
    }

    private String label(int timeOut) {
        // This marker is tested before the arithmetic below, so it is never formatted as a
        // duration.
        if (timeOut == Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF) {
            return getString(R.string.auto_lock_when_screen_off);
        }
        if (timeOut == 0) {
            return getString(R.string.auto_lock_immediately);
        }
        // Example: 15000 ms gives 15, shown with the seconds plural; 300000 ms gives 300 seconds,
        // shown as 5 with the minutes plural.
        int seconds = timeOut / 1000;
        if (seconds < 60) {
            return getResources().getQuantityString(R.plurals.auto_lock_after_seconds, seconds, seconds);
        }
        return getResources().getQuantityString(R.plurals.auto_lock_after_minutes, seconds / 60, seconds / 60);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] labels = new String[TIME_OUTS.length];
        // If the saved value matches no entry, the first item (lock immediately) stays checked.
        int checkedItem = 0;
        int current = getCurrentTimeOut();
        for (int i = 0; i < TIME_OUTS.length; i++) {
            labels[i] = label(TIME_OUTS[i]);
            if (TIME_OUTS[i] == current) {
                checkedItem = i;
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_auto_lock_time_out)
                .setSingleChoiceItems(labels, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the millisecond value for the tapped index and closes at once;
                        // the dialog has no OK button.
                        Paper.book().write(Constants.KEY_AUTO_LOCK_TIME_OUT, TIME_OUTS[which]);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .create();
    }
}
