/*
 * Lets a user who forgot the lock password request a verification code and then enter it. The
 * activity checks input and forwards clicks to ForgotPassPresenter. It implements
 * ForgotPassMvpView so the attached presenter can choose the next step: open ResetPassActivity,
 * return RESULT_OK, ask for a security mail, or go to DIY setup. When the launch intent has
 * EXTRA_OPEN_RESET_PASS_FROM_SERVICE set to true, that flag is passed on to ResetPassActivity, and
 * leaving by back broadcasts a request to show the lock popup.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.forgot_password;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.InputYouSecurityMailDialog;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.diysetup.DiySetupActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.presenter.ForgotPassPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.view.ForgotPassMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;

public class ForgotPassActivity extends BaseActivity implements TextView.OnEditorActionListener, ViewToolBar.ItfToolbarClickListener, ForgotPassMvpView {

    @BindView(R.id.edt_code_to_reset_pass)
    EditText mEdtCodeToResetPass;

    @BindView(R.id.activity_forgot_pass)
    View viewRoot;

    private ViewToolBar mToolbar;
    private ForgotPassPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);

        mPresenter = new ForgotPassPresenter();
        mPresenter.attachView(this);
        // The presenter gets the same launch intent, so it sees the same extras this activity
        // reads.
        mPresenter.setIntent(getIntent());

        initView();
        initListener();
    }

    private void initListener() {
        mEdtCodeToResetPass.setOnEditorActionListener(this);
    }

    private void initView() {
        // Binding must come before the toolbar setup below, which uses viewRoot, and before
        // initListener, which uses mEdtCodeToResetPass; both are null until then.
        ButterKnife.bind(this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.forgot_password));
        // The right toolbar image is hidden, and onClickImgRight does nothing.
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * onEditorAction also calls this with a null view, which is harmless because the parameter is
     * unused. Empty text shows a prompt and never reaches the presenter. Whitespace-only text is
     * not empty, so it is passed on.
     */
    public void onClickResetPassword(View view) {
        String verifyCode = mEdtCodeToResetPass.getText().toString();
        if (verifyCode.isEmpty()) {
            ToastUtils.show(getString(R.string.enter_reset_code));
            return;
        }
        mPresenter.onClickResetPassword(verifyCode);
    }

    public void onClickSendVerifyCode(View view) {
        mPresenter.sendVerifyCode();
    }

    @Override
    public void processToReset2ndPassword() {
        // Returns RESULT_OK to the activity that started this one and closes, without opening
        // ResetPassActivity.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void processToResetPass() {
        Intent intent = new Intent(ForgotPassActivity.this, ResetPassActivity.class);
        // Only a true flag is copied. A missing extras bundle or an absent key counts as false.
        // This activity is not finished, so it stays under ResetPassActivity.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            intent.putExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", true);
        }
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits. Returning false for other actions leaves them to the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickResetPassword(null);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The broadcast and moveTaskToBack run first. super.onBackPressed still runs afterwards in
        // both cases.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            sendBroadcast(new Intent("INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP"));
            AppLogger.d("sendBroadcast INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP");
            moveTaskToBack(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onClickImgLeft() {
        // The toolbar's left image behaves exactly like the system back key, including the
        // broadcast.
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    @Override
    public void inputYourMail() {
        InputYouSecurityMailDialog inputYouSecurityMailDialog = InputYouSecurityMailDialog.newInstance();
        inputYouSecurityMailDialog.setItfYourSecurityMailListener(new InputYouSecurityMailDialog.ItfYourSecurityMailListener() {
            @Override
            public void changeMail(String newEmail) {
                // The address is stored exactly as the dialog passes it to changeMail.
                getThemeModules().saveRestoreEmail(getContext(), newEmail);
                showToastById(R.string.msg_success);
            }
        });
        MyViewUtils.showDialogFragment(this, inputYouSecurityMailDialog, "InputYouSecurityMailDialog");
    }

    @Override
    public void gotoDiySetupActivity() {
        startActivityNow(DiySetupActivity.class);
        // Finishing here means pressing back in DiySetupActivity does not return to this screen.
        finish();
    }

}
