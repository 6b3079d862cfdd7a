/*
 * Calls the presenter makes on the installed-apps screen: show the loaded list, redraw one app's
 * lock state, load the banner, open the Usage Data Access setting, and warn before unlocking the
 * last locked app.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main.locked.view;

import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.base.MvpView;

import java.util.List;

public interface InstalledAppsMvpView extends BaseMvpView, MvpView {

    void displayAllApps(List<AppEntity> allApps, boolean hasMore);

    void showStatusLockApp(AppEntity app);

    void loadBannerAds();

    void showSettingEnableAccess();

    void showWarningDisableHideMySelf(AppEntity app);
}
