/*
 * Connects the installed-apps screen to InstalledAppsHelper. The helper loads the apps and reports
 * back through onGetInstalledAppsSuccess, and lock toggles go to the helper to be stored. Each
 * toggle through changeCurStatusLockApp first needs Usage Data Access. Without it, the app is
 * queued in mQueueLockApps and the view is told to show the settings screen. When the user comes
 * back, handleLockQueueAppsIfExist replays the queued toggles if access is now on, and empties the
 * queue either way.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main.locked.presenter;

import android.content.Context;

import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.data.model.OnGetInstalledAppResult;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.view.InstalledAppsMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsPresenter extends BasePresenter<InstalledAppsMvpView> implements OnGetInstalledAppResult {

    private InstalledAppsHelper mAppHelper;
    private Context mContext;
    
    /**
     * Created on first queueing, and addAppsToQueueLocks keeps duplicates out, so tapping the same
     * app twice before access is granted toggles it only once.
     */
    private List<AppEntity> mQueueLockApps;// hold all apps can wait permission Usage Data Access


    public InstalledAppsPresenter(Context context) {
        this.mContext = context;
        // The helper receives this presenter as its OnGetInstalledAppResult callback.
        mAppHelper = new InstalledAppsHelper(mContext, this);
    }

    public void getInstalledApps() {
        if (mAppHelper != null) mAppHelper.getAppsInstalled();
    }

    public void handleLockQueueAppsIfExist() {
        if (mQueueLockApps == null || mQueueLockApps.isEmpty()) return;
        // If access is still off, nothing is toggled, but the queue is still cleared below, so the
        // queued requests are dropped.
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(mContext)) {
            for (AppEntity app : mQueueLockApps) {
                // Access is on here, so each call takes the toggle path instead of re-queueing,
                // and the list is not changed while it is being iterated.
                changeCurStatusLockApp(app);
            }
        }
        mQueueLockApps.clear();
    }

    /**
     * this case mean App NEED request permissing (Usage Data Access) to change its lock state
     */
    private void addAppsToQueueLocks(AppEntity app) {
        if (mQueueLockApps == null) {
            mQueueLockApps = new ArrayList<>();
        }
        if (!mQueueLockApps.contains(app)) {
            mQueueLockApps.add(app);
        }
    }

    public void cancelGetInstalledTasks() {
        if (mAppHelper != null) mAppHelper.onCancelTask();
    }

    public void changeCurStatusLockApp(AppEntity app) {
        // handleLockQueueAppsIfExist also goes through this method, so replayed toggles get the
        // same checks as direct taps.
        if (!ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(mContext)) {
            addAppsToQueueLocks(app);
            getMvpView().showSettingEnableAccess();
            return;
        }
        DataManager dataManager = ApplicationModules.getInstant().getDataManager();
        // True only when the app being unlocked is currently locked, the icon-hidden key is set,
        // and exactly one app is locked. With locked apps [X], tapping X shows the warning; with
        // [X, Y], it toggles.
        boolean isDisableHideMySelf = app.isNeedLock()//
                && dataManager.getBoolean("KEY_APP_ICON_IS_HIDED", false)//
                && dataManager.getAppsLocked().size() == 1;
        if (isDisableHideMySelf) {
            getMvpView().showWarningDisableHideMySelf(app);
        } else {
            changeLockApp(app);
        }
    }

    /**
     * Flips the flag before handing the app to the helper, so the helper sees the new state. This
     * skips both the permission check and the last-lock check.
     */
    public void changeLockApp(AppEntity app) {
        app.setNeedLock(!app.isNeedLock());
        mAppHelper.handleLockApp(app);
        getMvpView().showStatusLockApp(app);
    }

    public void checkForLoadBannerAds() {
        boolean result = NetworkUtil.isConnectInternet(mContext);
        if (result) getMvpView().loadBannerAds();
    }

    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> allApps, boolean hasMore) {
        AppLogger.d("size allApps: " + allApps.size());
        ((InstalledAppsMvpView) getMvpView()).displayAllApps(allApps, hasMore);
    }

    @Override
    public void onGetInstalledAppsError() {

    }

    public void createPrivateVaultFolder() {
        mAppHelper.createPrivateVaultFolder();
    }

    /**
     * Unlike handleLockQueueAppsIfExist, this discards the queued apps without toggling them.
     */
    public void resetQueueLockApps() {
        if (mQueueLockApps == null || mQueueLockApps.isEmpty()) return;
        mQueueLockApps.clear();
    }

    public void checkForAddSettingsAppToLockDefault() {
        mAppHelper.checkForAddSettingsAppToLockDefault();
    }
}
