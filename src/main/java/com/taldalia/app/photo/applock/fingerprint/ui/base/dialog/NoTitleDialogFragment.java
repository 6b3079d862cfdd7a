/*
 * Gives every dialog fragment built on it a window with no title bar, keeping whatever theme the
 * fragment already reports.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.base.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

public class NoTitleDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }
}
