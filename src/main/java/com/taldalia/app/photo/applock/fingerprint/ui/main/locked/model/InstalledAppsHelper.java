/*
 * Builds the list of installed apps for the app-lock screens, either from the database cache or
 * from a fresh scan, and reports it through OnGetInstalledAppResult. getAppsInstalled cancels any
 * running scan and starts GetInstalledAppTask on the thread pool; its result goes to
 * notifyOnGetInstallAppSuccess, which assigns priorities, sorts, marks locked apps, reports the
 * shown subset and saves the full list as the cache. getCacheApps reads that cache, filters it and
 * marks locked apps. Both paths reuse mAllApps and hand that same list to the callback. The class
 * also updates locked packages, adds a one-time default lock and creates the vault folder.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main.locked.model;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.GetInstalledAppTask;
import com.taldalia.app.photo.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.photo.applock.fingerprint.data.db.DbListener;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.data.model.OnGetInstalledAppResult;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppsHelper {
    private final static String TAG = "InstalledAppsHelper";
    private GetInstalledAppTask mGetInstalledAppTask;
    /**
     * The callback receives this instance, so each later load clears and refills the list it
     * already holds.
     */
    private ArrayList<AppEntity> mAllApps;
    private DataManager mDataManager;
    private Context mContext;
    private OnGetInstalledAppResult mGetAppResult;

    public InstalledAppsHelper(Context context, OnGetInstalledAppResult getAppResult) {
        mContext = context;
        mGetAppResult = getAppResult;
        mDataManager = ApplicationModules.getInstant().getDataManager();
        mAllApps = new ArrayList<AppEntity>();
    }

    private boolean isAddToAllAppList(String packageName) {
        // With hiding off, every app is kept; with hiding on, only packages missing from the
        // locked list are kept.
        return !mDataManager.isHideAppAlreadyLocked() || !isThisAppAlreadyLocked(packageName);

    }

    /**
     * Refills mAllApps with the apps of this list that the list screens show.
     */
    private void setShownApps(List<AppEntity> apps) {
        mAllApps.clear();
        for (AppEntity entity :
                apps) {
            if (isAddToAllAppList(entity.getPackageName())) {
                mAllApps.add(entity);
            }
        }
    }

    private boolean isThisAppAlreadyLocked(String appPackageName) {
        for (String appLocked :
                mDataManager.getAppsLocked()) {
            // Matches package names ignoring case.
            if (appPackageName.equalsIgnoreCase(appLocked)) {
                return true;
            }
        }
        return false;
    }

    private void notifyOnGetInstallAppSuccess(List<AppEntity> list) {
        mAllApps.clear();
        for (AppEntity entity :
                list) {
            // Apps that are not phone apps start at -1; phone apps keep their current priority
            // unless the loop below overrides it.
            if (!PriorityAppsHelper.isPhoneApp(entity.getPackageName())) {
                entity.setPriority(-1);
            }
            // Earlier entries in the priority list rank higher: with three entries, index 0 gets 3
            // and index 2 gets 1.
            for (int i = 0; i < mDataManager.getPriorityApps().size(); i++) {
                if (mDataManager.getPriorityApps().get(i).equals(entity.getPackageName())) {
                    entity.setPriority(mDataManager.getPriorityApps().size() - i);
                    break;
                }
            }
            mAllApps.add(entity);
        }
        // Uses AppEntity's natural ordering, so priorities must be set before this sort.
        Collections.sort(mAllApps);
        // Locked flags are set before the copy, so the saved cache carries them.
        updateLockedApp();
        // A copy is needed because setShownApps clears mAllApps before iterating its argument;
        // passing mAllApps itself would produce an empty list.
        ArrayList<AppEntity> cacheApps = new ArrayList<AppEntity>(mAllApps);
        setShownApps(cacheApps);
        // False marks a fresh scan; as on the cache path, hidden-locked filtering is applied.
        mGetAppResult.onGetInstalledAppsSuccess(mAllApps, false);
        // The cache holds the full sorted list, so the cache path can refilter it with the current
        // hiding setting.
        AppDbHelper.getInstance(mContext).saveCacheApps(cacheApps);
    }

    private void updateLockedApp() {
        for (String app :
                mDataManager.getAppsLocked()) {
            for (AppEntity entity :
                    mAllApps) {
                // Exact, case-sensitive match; stops at the first entity with that package.
                if (app.equals(entity.getPackageName())) {
                    entity.setNeedLock(true);
                    break;
                }
            }
        }
    }

    public void checkForAddSettingsAppToLockDefault() {
        // Only the first call adds the settings package; the stored flag keeps later calls from
        // locking it again.
        if (!mDataManager.isAlreadySettingAppsToLockDefault()) {
            mDataManager.addLocked("com.android.settings");
            mDataManager.setAlreadySettingAppsToLockDefault();
        }
    }

    public void createPrivateVaultFolder() {

        File f = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.vault/"));
        f.mkdirs();
        try {
            new File(FileManager.pathPrivateVaultFolder(), ".nomedia").createNewFile();
        } catch (Exception e) {
            // A failure to create the .nomedia file is only logged and does not stop the caller.
            AppLogger.d("create .nomedia false: " + e.getMessage());
        }
    }

    public void getAppsInstalled() {
        if (mGetAppResult == null) {
            return;
        }
        // Cancelling first means the helper holds at most one scan task.
        onCancelTask();
        mGetInstalledAppTask = new GetInstalledAppTask(mContext, new GetInstalledAppTask.ItfGetInstalledAppListener() {
            @Override
            public void onGetAllAppsSuccess(ArrayList<AppEntity> allAppEntity) {
                notifyOnGetInstallAppSuccess(allAppEntity);
            }
        });
        mGetInstalledAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getCacheApps() {
        if (mGetAppResult != null) {

            AppDbHelper.getInstance(mContext).getCacheApps(new DbListener<List<AppEntity>>() {
                @Override
                public void onSuccess(List<AppEntity> object) {
                    // Filtering runs before locked flags are set, so only the shown apps are
                    // marked.
                    setShownApps(object);
                    updateLockedApp();
                    // True tells the receiver the list came from the cache, not a fresh scan.
                    mGetAppResult.onGetInstalledAppsSuccess(mAllApps, true);
                }

                @Override
                public void onFailure(String message) {

                }
            });
        }
    }

    public void handleLockApp(AppEntity entity) {
        // The entity's needLock flag decides whether its package is added to or removed from the
        // locked list.
        if (entity.isNeedLock()) {
            mDataManager.addLocked(entity.getPackageName());
        } else {
            mDataManager.removeLocked(entity.getPackageName());
        }
    }

    public void onCancelTask() {
        if (mGetInstalledAppTask != null) {
            // Passing true lets the running scan thread be interrupted.
            mGetInstalledAppTask.cancel(true);
            mGetInstalledAppTask = null;
        }
    }
}
