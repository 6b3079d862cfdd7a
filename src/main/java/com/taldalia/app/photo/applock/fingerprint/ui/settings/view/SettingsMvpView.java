package com.taldalia.app.photo.applock.fingerprint.ui.settings.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;

/**
 * Calls SettingsPresenter makes on the settings screen or the navigation drawer.
 */
public interface SettingsMvpView extends BaseMvpView {
    void moreApp();

    void rateApp();

    void shareApp();

    void changePassword();

    void changeSecurityMail();

    void gift();

    void enableAppLock(boolean isEnable);

    void loadBannerAdds();
}
