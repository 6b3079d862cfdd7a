package com.taldalia.app.photo.applock.fingerprint.ui.settings.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.dialog.BaseDialogFragment;

/**
 * Before the launcher icon is hidden, tells the user how to get back into the app: through the
 * button on the lock screen of any locked app. OK reports onClickConfirm, cancel onClickCancel.
 */
public class HideMySelfGuideDialogFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_hide_my_self)
                .setMessage(R.string.msg_hide_my_self_guide)
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogListener != null) {
                            dialogListener.onClickConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogListener != null) {
                            dialogListener.onClickCancel();
                        }
                    }
                })
                .create();
    }
}
