/*
 * Callbacks a confirm-passcode screen exposes so its presenter can report a match or mismatch,
 * switch it to confirming, or ask it to refresh.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup.confirmpass.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;

public interface DiySetupConfirmPassMvpView extends BaseMvpView {
    void onPasscodeConfirmed(String passcode);

    void onPasscodeNotMatched();

    void switchToConfirmingState();

    void refreshLayout();
}
