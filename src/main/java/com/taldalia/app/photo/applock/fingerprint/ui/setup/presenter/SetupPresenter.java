package com.taldalia.app.photo.applock.fingerprint.ui.setup.presenter;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.SetupMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;

/**
 * Fills the setup screen: the flavor's background, and the step icons only on the first setup.
 */
public class SetupPresenter extends BasePresenter<SetupMvpView> {

    public void initData() {
        getMvpView().setBackgroundImage(FlavorHelper.getFirstSetupImageBackground());
        // Run again after setup finished (e.g. to set a password), the first-run steps are not
        // shown.
        if (AppUtils.isAppSetupFinished()) {
            getMvpView().hideFirstSetupIcons();
        }
    }
}
