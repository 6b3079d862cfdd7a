/*
 * Drives passcode setup as a two-step state machine. The first detected passcode is stored and the
 * view is switched to confirmation. Each later entry is compared with the stored one. Every method
 * uses getMvpView(), so attachView must come before any call.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

public class SetupPasscodePresenter<T extends BaseTheme> extends BasePresenter<SetupPasscodeMvpView> {
    public static final int STATE_SET_UP_PASSCODE = 1;
    public static final int STATE_CONFIRM_PASSCODE = 2;

    /**
     * Null until the first detection. It is only compared in the confirming step, which is entered
     * after this is set, so a match check never sees null.
     */
    private String mSavedPassword;

    private int mState = STATE_SET_UP_PASSCODE;

    private boolean isPasscodeMatched(String savePassword) {
        return mSavedPassword.equals(savePassword);
    }

    public int getCurrentState() {
        return mState;
    }

    public void initData() {
        if (AppUtils.isAppSetupFinished()) {
            // The cast to T is unchecked, and it only runs when AppUtils reports setup finished;
            // otherwise the view keeps its layout defaults.
            T theme = (T) ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext());

            // style 1 is the passcode style
            if (theme.getStyle() == 1) {
                getMvpView().setPassTheme((PasscodeTheme) theme);
            }
        }
    }

    public void onClickCancel() {
        getMvpView().updateStateText(mState);
    }

    public void onPasscodeDetected(String passcode) {
        if (mState == STATE_SET_UP_PASSCODE) {
            mSavedPassword = passcode;
            getMvpView().switchToConfirmingState(passcode);

            mState = STATE_CONFIRM_PASSCODE;
        } else if (mState == STATE_CONFIRM_PASSCODE) {
            if (isPasscodeMatched(passcode)) {
                getMvpView().onPasscodeConfirmed(passcode);
            } else {
                getMvpView().onPasscodeNotMatched();
            }
        }
    }

    public void onPasscodeStart() {
        // 0 matches neither state constant, so the fragment clears the status text as typing
        // starts.
        getMvpView().updateStateText(0x0);
    }

    public void refresh() {
        // Resets only the step; the old saved passcode stays until the next first entry overwrites
        // it.
        mState = STATE_SET_UP_PASSCODE;
        getMvpView().refreshLayout();
    }
}
