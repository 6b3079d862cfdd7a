/*
 * Lists the counts 1 to 5 as single choices, checks the saved one, and saves a tapped count at
 * once through PreferencesThemeHelper; cancel keeps the old value.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.settings.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.dialog.NoTitleDialogFragment;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;

/**
 * Chooses after how many wrong inputs the intruder selfie is taken. UnlockAppView reads the count
 * from KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD, 3 when never chosen.
 */
public class IntruderCountChooserDialogFragment extends NoTitleDialogFragment {
    /**
     * A plain string key, so it must match exactly the key used wherever the count is read.
     */
    private static final String KEY_COUNT = "KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD";
    private static final int DEFAULT_COUNT = 3;
    private static final int[] COUNTS = {1, 2, 3, 4, 5};

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final PreferencesThemeHelper preferences = PreferencesThemeHelper.getInstance(getActivity());
        // With nothing saved, 3 is used and the third item is checked; a saved count outside 1 to
        // 5 leaves the first item checked.
        int current = preferences.getInt(KEY_COUNT, DEFAULT_COUNT);
        String[] labels = new String[COUNTS.length];
        int checkedItem = 0;
        for (int i = 0; i < COUNTS.length; i++) {
            // Each count picks its plural form in the device language, for example singular
            // wording for 1.
            labels[i] = getResources().getQuantityString(R.plurals.intruder_count_wrong_inputs, COUNTS[i], COUNTS[i]);
            if (COUNTS[i] == current) {
                checkedItem = i;
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_intruder_count)
                .setSingleChoiceItems(labels, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped index, so the count itself is stored: index 2 saves
                        // 3.
                        preferences.saveInt(KEY_COUNT, COUNTS[which]);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .create();
    }
}
