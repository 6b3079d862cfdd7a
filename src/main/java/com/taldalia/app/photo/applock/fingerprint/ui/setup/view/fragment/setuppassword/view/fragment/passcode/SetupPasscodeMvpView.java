/*
 * Lists the calls SetupPasscodePresenter makes on its fragment: state text, reset, the switch to
 * confirmation with the first passcode, match results and theming.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.obralix.lock.themes.data.entity.PasscodeTheme;

public interface SetupPasscodeMvpView extends BaseMvpView {
    void updateStateText(int mState);

    void refreshLayout();

    void switchToConfirmingState(String passcode);

    void onPasscodeNotMatched();

    void onPasscodeConfirmed(String passcode);

    void setPassTheme(PasscodeTheme passTheme);
}
