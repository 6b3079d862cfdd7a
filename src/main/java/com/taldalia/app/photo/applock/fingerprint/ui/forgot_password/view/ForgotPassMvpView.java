/*
 * Screen actions the forgot-password presenter triggers: asking for an email, or opening the right
 * reset flow.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;

public interface ForgotPassMvpView extends BaseMvpView{
    void processToResetPass();

    void gotoDiySetupActivity();

    void inputYourMail();

    void processToReset2ndPassword();
}
