/*
 * Holds the process-wide application object. On creation it wires a preferences helper and data
 * manager into the shared module registry, publishes itself through a static accessor, starts
 * logging and Paper storage, and installs a crash handler. Installed-app results from
 * InstalledAppsHelper reach updateGroupApps, which splits them into three public lists that other
 * code reads and marks through an ignore-by-search flag. It also keeps ad views.
 * initOnCreateFullAd must have run before showOncreateFullAd, which calls show on that
 * interstitial without a null check.
 */
package com.taldalia.app.photo.applock.fingerprint;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.multidex.MultiDex;

import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.data.model.OnGetInstalledAppResult;
import com.taldalia.app.photo.applock.fingerprint.data.prefs.PreferencesHelper;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.CheckPermissions;
import com.taldalia.app.photo.applock.fingerprint.utils.Constants;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate just after initModules, so getInstance returns null until onCreate has
     * run.
     */
    private static BaseApplication mInstance;
    private final String TAG = this.getClass().getSimpleName();
    public List<AppEntity> mSensitiveApps = new ArrayList<>();
    public List<AppEntity> mUserAddApps = new ArrayList<>();
    public List<AppEntity> mSystemApps = new ArrayList<>();
    public InterstitialAd mOncreateFullAd;
    /**
     * Becomes true only when the interstitial's load fails, and is reset to false each time
     * initOnCreateFullAd starts a new load.
     */
    public boolean mIsOnCreateFullAdAlreadyLoadFalse;

    public AdView mAdNewAppInstall;
    private AdView mEmptyDataAd;
    /**
     * Elapsed-realtime milliseconds of the last interstitial show request that passed the 500 ms
     * gate; it starts at 0.
     */
    private long timeOpaShow;
    /**
     * Created on the first getCacheApps call and reused by later calls.
     */
    InstalledAppsHelper installedAppsHelper;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    private void initModules() {
        final PreferencesHelper preferencesHelper = providePreferencesHelper(this);
        final DataManager dataManager = provideDataManager(preferencesHelper);
        ApplicationModules.getInstant().setDataManager(dataManager);
        ApplicationModules.getInstant().setPreferencesHelper(preferencesHelper);
        ApplicationModules.getInstant().setCheckPermissions(CheckPermissions.getInstant());
    }

    private void prevLoadAdNewAppInstall() {
    }

    private DataManager provideDataManager(PreferencesHelper preferencesHelper) {
        return new DataManager(preferencesHelper);
    }

    private PreferencesHelper providePreferencesHelper(Context context) {
        return new PreferencesHelper(context);
    }

    //user locale language
    @Override
    protected void attachBaseContext(Context base) {
        // The locale-wrapped context makes resources resolve in the user's chosen language.
        // MultiDex.install runs here, before onCreate, so that classes in secondary dex files can
        // load.
        super.attachBaseContext(LocaleManager.setLocale(base));
        MultiDex.install(this);
    }

    /**
     * Results arrive asynchronously through the callback into updateGroupApps. The error callback
     * does nothing, so the three lists keep their previous contents.
     */
    public void getCacheApps() {
        if (installedAppsHelper == null) {
            installedAppsHelper = new InstalledAppsHelper(this, new OnGetInstalledAppResult() {
                @Override
                public void onGetInstalledAppsError() {

                }

                @Override
                public void onGetInstalledAppsSuccess(List<AppEntity> resultList, boolean isSuccessFull) {
                    updateGroupApps(resultList);
                }
            });

        }
        installedAppsHelper.getCacheApps();
    }

    public AdView getEmptyDataAd() {
        return mEmptyDataAd;
    }

    public void initEmptyDataAd() {
        mEmptyDataAd = AdsUtils.getBanner(getApplicationContext(), AdSize.MEDIUM_RECTANGLE,
                AdsUtils.bannerEmptyDataId());
    }

    public void initOnCreateFullAd() {
        // Drops any earlier interstitial so the new object below replaces it.
        if (mOncreateFullAd != null) {
            mOncreateFullAd = null;
        }
        mIsOnCreateFullAdAlreadyLoadFalse = false;
        mOncreateFullAd = new InterstitialAd(this);
        mOncreateFullAd.setAdUnitId(getString(AdsUtils.interstitialOpaId()));
        mOncreateFullAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mIsOnCreateFullAdAlreadyLoadFalse = true;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        mOncreateFullAd.loadAd(Constants.ADS_REQUEST);
    }

    public boolean isAtleastOneAppGet() {
        // True when at least one of the three group lists has an entry.
        return Utils.isNotNullOrEmpty(mSensitiveApps) || Utils.isNotNullOrEmpty(mUserAddApps) || Utils.isNotNullOrEmpty(mSystemApps);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initModules();
        mInstance = this;
        AppLogger.init();
        Paper.init(this);

        // Replaces the default handler for every thread with the restart-and-exit handler defined
        // below.
        Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);

        // Debug builds switch AdsUtils to test ad unit ids.
        AdsUtils.setIsUseAdmobIdTest(BuildConfig.DEBUG);

        if (AdsUtils.isNeedShowAd()) {
            prevLoadAdNewAppInstall();
        }
    }

    public boolean readyLoadAdNewAppInstalled() {
        // The banner's tag acts as a ready marker, where the value 1 means ready. Once the view
        // exists, its tag must hold an Integer for this cast.
        return mAdNewAppInstall != null && 1 == (int) mAdNewAppInstall.getTag();
    }

    public void resetIgnoreBySearchAll() {
        for (AppEntity entity : mSensitiveApps) {
            entity.setIgnoreBySearch(false);
        }
        for (AppEntity entity : mUserAddApps) {
            entity.setIgnoreBySearch(false);
        }
        for (AppEntity entity : mSystemApps) {
            entity.setIgnoreBySearch(false);
        }
    }

    public void showOncreateFullAd() {
        // For example, a show at 10000 ms records 10000. A call at 10300 is skipped because 300 is
        // not over 500, while a call at 10600 shows the ad.
        if (SystemClock.elapsedRealtime() - timeOpaShow > 500) {
            timeOpaShow = SystemClock.elapsedRealtime();
            mOncreateFullAd.show();
        }
    }

    public void updateGroupApps(List<AppEntity> resultList) {
        // A null result leaves the current lists untouched. Any other list clears all three lists
        // and rebuilds them from scratch.
        if (resultList == null) {
            return;
        }
        mSensitiveApps.clear();
        mUserAddApps.clear();
        mSystemApps.clear();
        for (AppEntity e : resultList) {
            List<AppEntity> addList = null;
            // Priority above 0 sends an entry to the sensitive list whatever its type. Otherwise
            // type 2 entries go to the system list, unless their name starts with "com.", in which
            // case they are dropped. Every other entry goes to the user list. For example,
            // priority 0, type 2, name "com.x" is skipped entirely.
            if (e.getPriority() > 0) {
                addList = mSensitiveApps;
            } else {
                if (e.getAppType() == 2) {
                    //system apps
                    if (e.getName().startsWith("com.")) {
                        continue;
                    }
                    addList = mSystemApps;
                } else {
                    addList = mUserAddApps;
                }
            }

            if (addList != null) {
                addList.add(e);
            }
        }
    }

    // On a crash, schedules the lock service to be restarted, then exits the process
    private final Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            AppLogger.d("Uncaught exception start!");
            e.printStackTrace();

            // In the gallery-vault flavor no restart alarm is set, but the process still exits
            // below.
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                Intent launchMainIntent = new Intent(BaseApplication.this.getApplicationContext(), AppCheckServices.class);
                // FLAG_ONE_SHOT lets the pending intent fire only once, and request code 1001
                // identifies it among this app's service pending intents.
                PendingIntent launchIntent = PendingIntent.getService(BaseApplication.this.getApplicationContext(), 1001, launchMainIntent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager manager = (AlarmManager) BaseApplication.this.getSystemService(Context.ALARM_SERVICE);
                // The trigger is an absolute elapsed-realtime time, set one second from now.
                manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, launchIntent);
            }

            // Ends the process with status 2 right after scheduling, instead of passing the
            // exception to any other handler.
            System.exit(2);
        }
    };
}
