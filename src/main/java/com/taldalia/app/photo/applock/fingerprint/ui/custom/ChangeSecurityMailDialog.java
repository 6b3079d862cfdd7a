/*
 * Shows an email-entry dialog, built on BaseDialog, for replacing the security mail. newInstance
 * stores the current address in the arguments, onCreate reads it back, and bindDialog fills the
 * title, buttons and input field once the base view exists. The right button validates the text. A
 * valid address goes either to the listener or, when there is none, straight into ThemeModules
 * storage. The dialog stays open on invalid input, so the user can correct the address without
 * retyping it.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.taldalia.app.photo.applock.fingerprint.utils.ValidateUtils;
import com.obralix.lock.themes.ThemeModules;

public class ChangeSecurityMailDialog extends BaseDialog {
    public static final String TAG = "ChangeSecurityMailDialog";
    /**
     * Bundle key shared by newInstance and onCreate, so the current email survives fragment
     * recreation through the arguments.
     */
    private static final String CUR_EMAILS = "CUR_EMAILS";
    private ChangeSecurityMailListener mListener;
    private String mCurrEmail;

    public static ChangeSecurityMailDialog newInstance(String curr_email) {
        ChangeSecurityMailDialog fragment = new ChangeSecurityMailDialog();
        Bundle args = new Bundle();
        args.putString(CUR_EMAILS, curr_email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the listener only if it implements the interface; otherwise
        // any listener given earlier through setChangeSecurityMailListener is kept.
        if (context instanceof ChangeSecurityMailListener) {
            mListener = (ChangeSecurityMailListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCurrEmail = getArguments().getString(CUR_EMAILS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindDialog must run after super.onCreateView, because it configures the title, buttons
        // and input that the base dialog creates there.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        bindDialog();
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears every listener on detach, including one passed through the setter, so later
        // clicks use the ThemeModules fallback.
        mListener = null;
    }

    private void bindDialog() {
        setTitle(getString(R.string.title_change_security_mail));
        setTextButtonLeft(getString(R.string.action_cancel));
        setTextButtonRight(getString(R.string.action_change));
        // A null or empty current email leaves the content untouched rather than passing an empty
        // value to setContent.
        if (!MyTextUtils.isEmpty(mCurrEmail)) {
            setContent(mCurrEmail);
        }
        setInputTypeEdtContent(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        setMrDialogListener(new BaseDialog.MrDialogListener() {
            @Override
            public void onCLickBtnRight(String content) {
                // Invalid format shows a toast and returns without dismissing. For example, "abc"
                // keeps the dialog open, while a well-formed address goes on to be saved.
                if (!ValidateUtils.isEmailFormat(content)) {
                    Utils.showToast(context, getString(R.string.msg_email_incorrect_format));
                    return;
                } else {
                    if (mListener != null) {
                        mListener.changeMail(content);
                    } else {
                        // Without a listener the dialog saves the address itself and confirms it
                        // with a success toast; with a listener, saving and feedback are left to
                        // the listener.
                        ThemeModules.getInstance().saveRestoreEmail(context, content);
                        ToastUtils.show(R.string.msg_success);
                    }
                    // The keyboard is hidden before dismiss, while the activity and the edit field
                    // are still reachable.
                    MyViewUtils.hideKeyboardFrom(getActivity(), edtContent);
                    dismiss();
                }
            }

            @Override
            public void onClickBtnLeft() {
                dismiss();
            }
        });

    }

    public void setChangeSecurityMailListener(ChangeSecurityMailListener listener) {
        mListener = listener;
    }

    public interface ChangeSecurityMailListener {
        void changeMail(String newMail);
    }
}
