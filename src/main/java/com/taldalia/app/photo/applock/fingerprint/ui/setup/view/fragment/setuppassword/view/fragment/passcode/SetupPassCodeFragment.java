/*
 * Hosts passcode entry during password setup: the user types a passcode, types it again, and a
 * matching pair is handed to the registered CheckAuthenUnlockListener. PasscodeView reports input
 * through OnPasswordListener callbacks, and the fragment forwards them to SetupPasscodePresenter.
 * The presenter keeps the current step and calls back through SetupPasscodeMvpView to change the
 * status text, the digit limit and the theme. Most methods rely on onCreateView having created the
 * presenter and found the views.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.custom.passcode.PasscodeStatusView;
import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.obralix.lock.themes.custom.view.ScaledImageView;
import com.obralix.lock.themes.data.entity.PasscodeTheme;

public class SetupPassCodeFragment extends BaseSetupPasswordFragment implements SetupPasscodeMvpView, OnPasswordListener {

    PasscodeView passcodeView;
    PasscodeStatusView passcodeStatusView;

    /**
     * Stays null until setPasswordCheckListener is called; while null, a confirmed passcode is
     * dropped.
     */
    CheckAuthenUnlockListener passwordCheckListener;

    SetupPasscodePresenter presenter;

    private ScaledImageView mImgDefaultIcon;

    /**
     * Registers this fragment for input callbacks and sends the cancel button to the presenter,
     * which restores the status text for the current step.
     */
    private void initListener() {
        passcodeView.addOnPasswordListener(this);
        passcodeView.setOnClickCancelListener(new PasscodeView.OnClickCancelListener() {
            @Override
            public void onClickCancel() {
                presenter.onClickCancel();
            }
        });
    }

    private void initView(View view) {

        passcodeStatusView = view.findViewById(R.id.tv_state_setup_passcode);
        passcodeStatusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));

        passcodeView = view.findViewById(R.id.pv_setup_passcode);
        mImgDefaultIcon = view.findViewById(R.id.simg_setup_passcode_default_icon);
        mImgDefaultIcon.setVisibility(View.VISIBLE);
        passcodeView.setConfirmButtonVisible(true);

        passcodeStatusView.setIsSettingUpPassword(true);
        passcodeStatusView.setupWithPassCodeView(passcodeView);
    }

    private void setupStateText(PasscodeTheme passTheme) {
        passcodeStatusView.setTextColor(getResources().getColor(passTheme.getTextColor()));
        passcodeStatusView.setTheme(passTheme);
    }

    @Override
    public int getCurrentState() {
        return presenter.getCurrentState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_pass_code, container, false);
        presenter = new SetupPasscodePresenter();
        // The view must be attached before initData, which reads the context through getMvpView()
        // and may call setPassTheme.
        presenter.attachView(this);

        initView(view);
        initListener();
        // Runs after initView because setPassTheme writes to passcodeView and passcodeStatusView
        // without null checks.
        presenter.initData();

        return view;
    }

    @Override
    public void onPasscodeConfirmed(String passCode) {
        if (passwordCheckListener != null) {
            passwordCheckListener.onPasswordConfirmed(passCode);
        }
    }

    @Override
    public void onPasscodeNotMatched() {
        passcodeStatusView.setText(getText(R.string.passcode_not_match));

        // Reads the limit before reset and writes it back, so the retry keeps the first passcode's
        // length whatever reset does to it. The presenter stays in the confirming step, so the
        // next entry is compared again.
        int currentLength = passcodeView.getMaxLength();
        passcodeView.reset();
        passcodeView.setMaxLength(currentLength);
    }

    @Override
    public void onPasswordDetected(String pass) {
        presenter.onPasscodeDetected(pass);
    }

    @Override
    public void onPasswordInput(int numDigitCurrent) {
    }

    @Override
    public void onPasswordStart() {
        presenter.onPasscodeStart();
    }

    @Override
    public void onRefresh() {
        // Covers a refresh before onCreateView has created the presenter; otherwise the presenter
        // returns to the first step and calls refreshLayout.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void refreshLayout() {
        passcodeStatusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
        passcodeView.reset();
        // Drops the limit that switchToConfirmingState derived from the first passcode.
        passcodeView.setMaxLength(0);
    }

    @Override
    public void setDefaultIconVisibility(final boolean isVisible) {
        if (mImgDefaultIcon != null) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            mImgDefaultIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
            // the icon may not be inflated yet, so retry for a short while
            CountDownTimer countDownTimer = new CountDownTimer(500, 50) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (mImgDefaultIcon != null) {
                        mImgDefaultIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    // no-op
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void setPassTheme(PasscodeTheme passTheme) {
        passcodeView.setTheme(passTheme);
        setupStateText(passTheme);
        // Only the theme with id 1 shows the default icon; any other id hides it.
        setDefaultIconVisibility(passTheme.getId() == 1);
    }

    @Override
    public void setPasswordCheckListener(CheckAuthenUnlockListener passwordCheckListener) {
        this.passwordCheckListener = passwordCheckListener;
    }

    @Override
    public void switchToConfirmingState(String savedPass) {
        passcodeStatusView.setText(getText(R.string.enter_passcode_again));

        // savedPass is a comma-separated passcode: 1,2,3
        String[] passcodeElements = savedPass.split(",");

        // Example: "4,7,1,9,2" splits into five elements, so the confirming entry is capped at
        // five digits.
        int savedPassLength = passcodeElements.length;

        Log.w(SetupPassCodeFragment.class.getSimpleName(), "switchToConfirmingState: " + savedPassLength);
        passcodeView.reset();
        passcodeView.setMaxLength(savedPassLength);
    }

    @Override
    public void updateStateText(int mState) {
        // Example: onPasscodeStart in the presenter passes 0, which matches neither constant, so
        // the text is cleared while the user types.
        if (mState == SetupPasscodePresenter.STATE_SET_UP_PASSCODE) {
            passcodeStatusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
        } else if (mState == SetupPasscodePresenter.STATE_CONFIRM_PASSCODE) {
            passcodeStatusView.setText(getText(R.string.enter_passcode_again));
        } else {
            passcodeStatusView.setText("");
        }
    }


}
