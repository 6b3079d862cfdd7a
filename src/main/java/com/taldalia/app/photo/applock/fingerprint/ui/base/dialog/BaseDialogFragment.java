package com.taldalia.app.photo.applock.fingerprint.ui.base.dialog;

import android.os.Handler;

/**
 * Dialog fragment whose dismiss is delayed by 150 ms and then reported to an optional listener.
 */
public class BaseDialogFragment extends NoTitleDialogFragment {

    /**
     * May stay null; dismissing then fires no callback.
     */
    public DialogListener dialogListener;

    @Override
    public void dismiss() {
        // Dismiss after a short delay, then notify the listener
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment is dismissed first, so the listener is told only after the dialog
                // has gone. Within the delay the host may have saved its state or let the fragment
                // go, where a plain dismiss throws.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }

                // 다이얼로그 끄기
                if (dialogListener != null)
                    dialogListener.onDialogDismiss();
            }
        }, 150);

    }

    //=================================================== INTERFACE & LISTENER  ====================================================
    public static abstract class DialogListener {
        public void onClickConfirm() {
        }

        public void onClickCancel() {
        }

        public void onDialogDismiss() {
        }
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

}
