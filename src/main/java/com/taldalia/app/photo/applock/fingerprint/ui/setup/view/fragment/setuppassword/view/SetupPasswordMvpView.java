/*
 * Declares what a setup-password screen lets its presenter do: show passcode or pattern entry,
 * report the password type, hide icons, advance, finish or go home.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;

public interface SetupPasswordMvpView extends BaseMvpView {
    void showPasscodeUnlock();

    void showPatternUnlock();

    int getPasswordType();

    void hideFirstSetupIcons(boolean remindPassword);

    void goToNextStep();

    void finishActivity();

    void goToHomeScreen();
}
