/*
 * Presenter that turns settings actions into calls on the attached SettingsMvpView and passes
 * stored-state changes to a SettingsHelper. setSettingsHelper has to run before setEnableAppLock,
 * checkForLoadBannerAds or saveNewSecurityEmail, since those go through the helper. Banner loading
 * is a round trip: checkForLoadBannerAds asks the helper for connectivity, and the helper calls
 * back onConnectNetwork on this presenter. Only a connected result tells the view to load ads.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.settings.presenter;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.base.NetworkConnectResult;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.model.SettingsHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.view.SettingsMvpView;

public class SettingsPresenter extends BasePresenter<SettingsMvpView> implements NetworkConnectResult{

    private SettingsHelper mSettingsHelper;

    public void moreApps() {
        getMvpView().moreApp();
    }

    public void rateApp() {
        getMvpView().rateApp();
    }

    public void shareApp() {
        getMvpView().shareApp();
    }

    public void changePassword() {
        getMvpView().changePassword();
    }

    public void changeSecurityMail() {
        getMvpView().changeSecurityMail();
    }

    public void gift() {
        getMvpView().gift();
    }

    /**
     * Persists the flag through the helper, while enableAppLock below only tells the view. The two
     * are separate steps.
     */
    public void setEnableAppLock(boolean enableAppLock){
        mSettingsHelper.setEnableAppLock(enableAppLock);
    }
    public void enableAppLock(boolean isOn) {
        getMvpView().enableAppLock(isOn);
    }

    public void setSettingsHelper(SettingsHelper mSettingsHelper){
        this.mSettingsHelper = mSettingsHelper;
        // Registers this presenter as the connectivity callback, which is what lets
        // checkForLoadBannerAds reach onConnectNetwork.
        this.mSettingsHelper.setNetworkConnectResult(this);
    }

    public void checkForLoadBannerAds(){
        mSettingsHelper.checkConnectNetwork();
    }

    public void saveNewSecurityEmail(String securityEmail){
        mSettingsHelper.saveSecurityEmail(getMvpView().getContext(), securityEmail);
    }

    @Override
    public void onConnectNetwork(boolean hasNetwork) {
        // With no network nothing is asked of the view, so no banner is loaded.
        if(hasNetwork){
            getMvpView().loadBannerAdds();
        }
    }
}
