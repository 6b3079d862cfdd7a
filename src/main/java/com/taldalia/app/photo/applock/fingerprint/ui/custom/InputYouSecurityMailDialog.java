/*
 * Shows an email-entry dialog, built on BaseDialog, that asks for an address used to reset the
 * password. The address is passed to an ItfYourSecurityMailListener, which comes from the host
 * activity in onAttach or from the setter. The right button validates the format first. Invalid
 * text shows a toast and keeps the dialog open; valid text is reported and the dialog closes.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.taldalia.app.photo.applock.fingerprint.utils.ValidateUtils;

public class InputYouSecurityMailDialog extends BaseDialog {
    public static final String TAG = "InputYouSecurityMailDialog";
    private ItfYourSecurityMailListener mListener;

    public static InputYouSecurityMailDialog newInstance() {
        InputYouSecurityMailDialog fragment = new InputYouSecurityMailDialog();
        // The arguments bundle is empty, so no state is restored from it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is used as the listener only if it implements the interface; otherwise a
        // listener set earlier through the setter is kept.
        if (context instanceof ItfYourSecurityMailListener) {
            mListener = (ItfYourSecurityMailListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // bindDialog needs the views created by the base onCreateView, so it must run after that
        // call.
        bindDialog();
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing on detach drops any listener, whether it came from the host or the setter.
        mListener = null;
    }

    private void bindDialog() {
        setTitle(getString(R.string.email_to_reset_password));
        setTextButtonLeft(getString(R.string.action_cancel));
        setTextButtonRight(getString(R.string.action_ok));
        setInputTypeEdtContent(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setMrDialogListener(new BaseDialog.MrDialogListener() {
            @Override
            public void onCLickBtnRight(String content) {
                // For example, "abc" only shows the format toast. A valid address is passed on and
                // the dialog dismissed; without a listener, the address is simply discarded.
                if (!ValidateUtils.isEmailFormat(content)) {
                    Utils.showToast(context, getString(R.string.msg_email_incorrect_format));
                    return;
                } else {
                    if (mListener != null) {
                        mListener.changeMail(content);
                    }
                    dismiss();
                }
            }

            @Override
            public void onClickBtnLeft() {
                dismiss();
            }
        });
    }

    public void setItfYourSecurityMailListener(ItfYourSecurityMailListener listener) {
        mListener = listener;
    }

    public interface ItfYourSecurityMailListener {
        void changeMail(String newMail);
    }
}
