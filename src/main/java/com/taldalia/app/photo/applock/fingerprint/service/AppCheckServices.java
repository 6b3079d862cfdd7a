/*
 * Background service that polls the top app every 200 ms and starts or stops LockViewService for
 * apps on the locked list. A Timer task reloads the locked list from DataManager and calls
 * isConcernedAppIsInForegroundNow. That call reads the top package, records unlock times through
 * TimeOutUtils and returns IGNORE, MAY_BE_LOCK or DISMIS_LOCK. The task then shows or hides the
 * lock, and stores the last locked package in DataManager so one app is not relocked on every
 * tick. Receivers handle broadcast show and dismiss requests, screen on and off for the call lock,
 * and clock changes, which restart the service; static fields cache inflated lock layouts and
 * banner ads.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeOutUtils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppCheckServices extends Service {
    public static final String TAG = "AppCheckServices";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    /**
     * Result codes passed from isConcernedAppIsInForeground to the switch in updateTask; only
     * their distinctness matters.
     */
    private static final int IGNORE = 90;
    private static final int MAY_BE_LOCK = 91;
    private static final int DISMIS_LOCK = 92;
    /**
     * The same id is posted by startForeground and searched for by
     * isForegroundNotificationVisible, so one constant keeps the two in step.
     */
    public static final int NOTIFICATION_ID_FOREGROUND = 142;
    public static final String FINISH_FINGER_PRINT_AUTH_NOW = "finish_now";
    public static long time;
    /**
     * Static, so these views outlive one service instance; they are inflated from the application
     * context and cleared in onDestroy and resetLockView, after which the next request reinflates
     * them.
     */
    private static View sLockView;
    private static View sLockViewLanscape;
    /**
     * Banners cached for the process; a view tag of Integer 1 is what isLoadAdSuccess and
     * isCenterAdLoadSuccess count as loaded.
     */
    private static AdView bottomAd;
    private static AdView mCenterAd;
    private Context mContext = null;
    private Timer timer;
    private String mCurrentpackageName;
    /**
     * Set by isThisAppNeedLock to the matching locked package and compared against the stored
     * previous lock in updateTask.
     */
    private String mCurrentAppNeedLock = "";
    private ActivityManager activityManager;
    /**
     * Reloaded at the start of every tick, before the foreground check reads it.
     */
    List<String> lockedApps;
    ScreenStateReceiver screenStateReceiver;
    /**
     * On a wall-clock or timezone change, schedules a restart one second later and then stops this
     * instance, so a new instance runs onCreate with a fresh Timer and receivers.
     */
    BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) ||
                    Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                selfRestartThisService();
                AppCheckServices.this.stopSelf();
            }
        }
    };

    /**
     * Runs on the Timer thread every 200 ms; when DataManager is missing or app lock is off, it
     * returns before any lookup.
     */
    private TimerTask updateTask = new TimerTask() {
        @Override
        public void run() {
            if (dataManager() == null || !dataManager().isAppLockEnabled()) {
                return;
            }


            lockedApps = dataManager().getAppsLocked();
            switch (isConcernedAppIsInForegroundNow()) {
                case IGNORE:
                    break;

                case MAY_BE_LOCK:
                    // Keeps the lock from being restarted on every tick: the first MAY_BE_LOCK for
                    // app A shows the lock and saves A, later ticks on A skip it, and a
                    // DISMIS_LOCK clears the saved value so returning to A locks again.
                    if (!mCurrentAppNeedLock.matches(
                            dataManager().getPreviousAppLocked())) {
                        showLockView();
                        dataManager().savePreviousAppLocked(mCurrentAppNeedLock);
                    }

                    break;

                case DISMIS_LOCK:
                    hideLockView();
                    // Clearing the saved package lets the next locked app, even the same one,
                    // trigger showLockView.
                    dataManager().savePreviousAppLocked("");

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Handles the two custom actions registered in onCreate: a successful reset stops the lock
     * overlay, and a show request restarts it through showLockView.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.d("AppCheckServices onReceive %s", intent.getAction());
            if (TextUtils.equals(intent.getAction(), "INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS")) {
                dismissLockView();
            } else if (TextUtils.equals(intent.getAction(), "INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP")) {
                showLockView();
            }
        }
    };

    /**
     * True when the bottom banner's tag is Integer 1; otherwise, including a null or non-Integer
     * tag that throws during the cast or unboxing, the answer falls back to the center banner's
     * check.
     */
    public static boolean isLoadAdSuccess() {
        try {
            if (bottomAd != null && ((Integer) bottomAd.getTag()) == 1) return true;
        } catch (Exception e) {
            return isCenterAdLoadSuccess();
        }
        return isCenterAdLoadSuccess();
    }

    public static boolean isCenterAdLoadSuccess() {
        try {
            if (mCenterAd != null && ((Integer) mCenterAd.getTag()) == 1) return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Inflates each orientation's root once with no parent and then returns the cached instance,
     * so callers get the same view until resetLockView or onDestroy clears it.
     */
    public static View getLockViewRoot(Context context, boolean portrait) {
        if (portrait) {
            if (sLockView == null) {
                sLockView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock, null);
            }
            return sLockView;
        } else {
            //LANSCAPE
            if (sLockViewLanscape == null) {
                sLockViewLanscape = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock_lanscape, null);
            }
            return sLockViewLanscape;
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleManager so resources loaded by this service use the
        // app's chosen locale.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Started-only service; binding returns no binder.
        return null;
    }

    /**
     * Returns the top package, or an empty string when none is found. Below API 21 it reads the
     * top running task. On later versions it scans usage events from the last ten seconds and
     * keeps the package of the last MOVE_TO_FOREGROUND event read. So an app that has stayed on
     * top for more than ten seconds yields an empty string, which callers treat as IGNORE.
     */
    public String getLauncherTopApp(Context context, ActivityManager activityManager) {

        String topPackageName = "";
        if (Build.VERSION.SDK_INT < 21) {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                return tasks.get(0).topActivity.getPackageName();
            }
        } else {
            UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            UsageEvents.Event event = new UsageEvents.Event();
            // The window is 1000 * 10 = 10,000 ms ending now.
            UsageEvents usageEvents = usage.queryEvents(time - 1000 * 10, time);
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                // Each foreground event overwrites the previous one; with A moving to the front at
                // now minus 8 s and B at now minus 2 s, the result is B.
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    topPackageName = event.getPackageName();
                }
            }
            if (!TextUtils.isEmpty(topPackageName))
                return topPackageName;

        }
        return "";
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Clearing the stored previous lock makes the first locked app seen by this instance show
        // the lock even if an earlier instance already locked it.
        dataManager().savePreviousAppLocked("");
        timer = new Timer(AppCheckServices.TAG);
        // First run after 200 ms and then every 200 ms on the Timer's single background thread.
        timer.schedule(updateTask, 200, 200);
        IntentFilter filter = new IntentFilter();
        filter.addAction("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS");
        filter.addAction("INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP");
        // Each receiver registered here and in the two helpers below is unregistered in onDestroy.
        registerReceiver(mReceiver, filter);
        registerScreenOnOff();
        listenChangeTime();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.d(" oNDestroy");
        // Cancelling the Timer ends updateTask; a restarted service builds its own Timer and task
        // in onCreate.
        timer.cancel();
        timer = null;
        unregisterReceiver(mReceiver);
        if (screenStateReceiver != null)
            unregisterReceiver(screenStateReceiver);
        unregisterReceiver(timeChangeReceiver);
        // Stops any running lock overlay and drops the static layouts and ads, so a later instance
        // inflates and creates them again.
        dismissLockView();
        sLockView = null;
        sLockViewLanscape = null;
        mCenterAd = null;
        bottomAd = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent arrives when the system recreates this sticky service; foreground handling
        // is then skipped, but the preloading below still runs.
        if (intent != null) {
            // No action comes from ConnectivityReceiver, selfRestartThisService and startMy when
            // the flavor does not need foreground mode.
            if (intent.getAction() == null) {
                if (!dataManager().isAppLockEnabled()) {
                    stopForegroundService();
                } else {
                    if (FlavorHelper.isNeedStartForeground()) {
                        startForegroundService();
                    }
                }
            } else {
                switch (intent.getAction()) {
                    case ACTION_START_FOREGROUND_SERVICE:
                        if (dataManager().isAppLockEnabled()) {
                            startForegroundService();
                        } else {
                            stopForegroundService();
                        }
                        break;

                    case ACTION_STOP_FOREGROUND_SERVICE:
                        stopForegroundService();
                        break;
                }
            }
        }
        // Runs on every start command so the lock layouts, and the banners when ads are on, are
        // ready before the first lock is shown.
        preLoadLockView(this);
        if (AdsUtils.isNeedShowAd()) {
            cenCenterAd(getApplicationContext());
            bottomAd(getApplicationContext());
        }
        // START_STICKY asks the system to recreate the service after it is killed, with the null
        // intent handled above.
        return Service.START_STICKY;
    }

    /**
     * Does nothing in the gallery vault flavor; otherwise it starts with the foreground action
     * only when the flavor needs it.
     */
    public static void startMy(Context context) {
        if (FlavorHelper.isGalleryVaultFlavor()) return;
        Intent intent;
        if (FlavorHelper.isNeedStartForeground()) {
            intent = new Intent(context, AppCheckServices.class);
            intent.setAction(ACTION_START_FOREGROUND_SERVICE);
        } else {
            intent = new Intent(context, AppCheckServices.class);
        }
        context.startService(intent);
    }

    private void selfRestartThisService() {
        // One-shot service intent with no action, fired one second later on the elapsed-realtime
        // clock, which wall-clock changes do not shift.
        PendingIntent pintent = PendingIntent.getService(getApplicationContext(), 1001, new Intent(getApplicationContext(), AppCheckServices.class), PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, pintent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        AppLogger.e("onTaskRemoved");

        // Removing the app's task schedules the same delayed restart as a clock change.
        selfRestartThisService();

        super.onTaskRemoved(rootIntent);
    }

    private void listenChangeTime() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeChangeReceiver, intentFilter);
    }
    /**
     * Only API 23 and above can list active notifications; below that it always returns false, so
     * startForegroundService posts the notification on every call.
     */
    private boolean isForegroundNotificationVisible() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
                if (notification.getId() == NOTIFICATION_ID_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    private void stopForegroundService() {
        // Removes the notification and ends the service, which then runs the onDestroy cleanup.
        stopForeground(true);
        stopSelf();
    }

    private void startForegroundService() {
        // Skips rebuilding when the foreground notification is already shown.
        if (isForegroundNotificationVisible()) return;

        Intent notificationIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);


        mBuilder.setContentIntent(pendingIntent);

        Intent notificationIntentOpenApp = new Intent(this, StartupActivity.class);
        PendingIntent pendingIntentOpenApp = PendingIntent.getActivity(this, 0, notificationIntentOpenApp, 0);

        RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.item_notification_foreground);
        // The custom layout's open_app element launches StartupActivity; the notification's own
        // content intent is an empty intent.
        remoteViews.setOnClickPendingIntent(R.id.open_app, pendingIntentOpenApp);

        mBuilder.setContent(remoteViews);

        startForeground(NOTIFICATION_ID_FOREGROUND, mBuilder.build());
    }
    private void startForegroundServiceOld() {
        if (isForegroundNotificationVisible()) return;

        Intent notificationIntent = new Intent();
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setContentText(getString(R.string.save_yor_private));
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        startForeground(NOTIFICATION_ID_FOREGROUND, mBuilder.build());
    }

    /**
     * Looked up through getInstance on every call rather than stored.
     */
    private DataManager dataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    /**
     * Any exception during detection becomes IGNORE. An exception escaping the TimerTask would end
     * the Timer thread and stop all later checks.
     */
    private int isConcernedAppIsInForegroundNow() {
        try {
            return isConcernedAppIsInForeground();
        } catch (Exception e) {
            AppLogger.d("checkAppIsInForeground: " + e.getMessage());
            return IGNORE;
        }
    }

    private int isConcernedAppIsInForeground() {
        String topApp = getLauncherTopApp(this, activityManager);
        // With no recent foreground event, the current package is recorded through
        // saveLastTimeUnlockedApp while DataManager marks it unlocked.
        if (topApp.isEmpty()) {
            if (dataManager().isCurrentAppUnlocked()) {
                TimeOutUtils.saveLastTimeUnlockedApp(mCurrentpackageName);
            }
            return IGNORE;
        }

        // Settings on top while the device-admin flag is set is ignored; any other top app clears
        // that flag.
        if (isOpenDeviceAdminByThisAppLock(topApp)) return IGNORE;

        // One hard-coded package is never locked.
        if ("com.taldalia.app.photo.applock.fingerprint.pro".equals(topApp)) return IGNORE;

        if ("com.google.android.packageinstaller".equals(topApp)) {
            // Opening the package installer stores a timestamp in DataManager but still goes on to
            // the lock check.
            dataManager().saveTimeOpenPackageInstaller();
        }

        // When the top app changes while the previous one is unlocked, that previous package is
        // recorded before mCurrentpackageName is overwritten below; reversing the order would
        // record the new app instead.
        if (!topApp.equals(mCurrentpackageName)) {
            if (dataManager().isCurrentAppUnlocked()) {
                //co ve moi mo app khac
                TimeOutUtils.saveLastTimeUnlockedApp(mCurrentpackageName);
            }
        }
        mCurrentpackageName = topApp;
        if (isThisAppNeedLock(mCurrentpackageName)) {
            return MAY_BE_LOCK;
        } else {
            return DISMIS_LOCK;
        }

    }


    /**
     * An app that TimeOutUtils reports as just unlocked never locks. Otherwise a linear search
     * over lockedApps sets mCurrentAppNeedLock on the first match: with lockedApps [X, Y] and
     * topApp Y it stores Y and returns true. With no match the app is marked unlocked and
     * recorded, which happens on every tick it stays on top.
     */
    private boolean isThisAppNeedLock(String topApp) {
        boolean appNeedLock = false;
        if (!TimeOutUtils.isAppHasJustBeenUnlocked(topApp)) {
            for (int j = 0; (lockedApps != null) && (j < lockedApps.size()); j++) {
                if (topApp.equals(lockedApps.get(j))) {
                    mCurrentAppNeedLock = lockedApps.get(j);
                    appNeedLock = true;
                    break;
                }
            }
        }
        if (!appNeedLock) {
            dataManager().saveIsCurrentAppUnlocked(true);
            TimeOutUtils.saveLastTimeUnlockedApp(topApp);
        }
        return appNeedLock;
    }

    /**
     * True only for the settings package while the device-admin flag is set; every other call
     * resets the flag to false, so the exemption ends once settings leaves the top.
     */
    private boolean isOpenDeviceAdminByThisAppLock(String topApp) {
        if ("com.android.settings".equals(topApp) && dataManager().isDeviceAdminScreenShowing()) {
            return true;
        }
        setIsDeviceAdminScreenShowing(mContext, false);
        return false;
    }


    /**
     * Marks the current app locked and stores its package in DataManager. It then stops any
     * running LockViewService and starts a fresh one, but only when overlay drawing is allowed;
     * otherwise no lock appears.
     */
    private void showLockView() {
        dataManager().saveIsCurrentAppUnlocked(false);
        DataManager.getInstance(mContext).setAppIdAppNeedLock(mCurrentAppNeedLock);
        dismissLockView();
        if (isEnabledOverlayPermission()) {
            Intent intent = new Intent(mContext, LockViewService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startService(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isEnabledOverlayPermission() {
        // Below API 23 the check always passes; from 23 on it asks Settings.canDrawOverlays.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext));
    }

    private void dismissLockView() {
        stopService(new Intent(mContext, LockViewService.class));
    }

    private void hideLockView() {
        dismissLockView();
    }

    private void registerScreenOnOff() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateReceiver = new ScreenStateReceiver();
        registerReceiver(screenStateReceiver, filter);
    }

    /**
     * Keeps CallReceiver's screen-off flag current, and on screen-on asks it to show the call lock
     * for a call that began ringing while the screen was off.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                CallReceiver.screenCurrentOff = false;
                CallReceiver.checkShowLockIncommingCall(context);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                CallReceiver.screenCurrentOff = true;
            }
        }
    }

    /**
     * Same lazy inflation as getLockViewRoot, done for both orientations at once.
     */
    private static void preLoadLockView(Context context) {
        if (sLockView == null) {
            sLockView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock, null);
        }
        if (sLockViewLanscape == null) {
            sLockViewLanscape = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock_lanscape, null);
        }
    }

    /**
     * Created once with the standard banner size and returned on later calls until onDestroy
     * clears it.
     */
    public static AdView bottomAd(Context context) {
        if (bottomAd == null) {
            bottomAd = AdsUtils.getBanner(context.getApplicationContext(), AdSize.BANNER, AdsUtils.bannerId());
        }
        return bottomAd;
    }

    public static AdView cenCenterAd(Context context) {
        // Same caching for the medium-rectangle banner, which uses a separate ad unit id.
        if (mCenterAd == null) mCenterAd = AdsUtils.getBanner(context.getApplicationContext(), AdSize.MEDIUM_RECTANGLE, AdsUtils.bannerEmptyDataId());
        return mCenterAd;
    }

    public static boolean isAmRunning(Context context) {
        return isServiceRunning(context, AppCheckServices.class);
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches running services by fully qualified class name against the given class.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops both cached layouts so the next getLockViewRoot or preLoadLockView call inflates new
     * ones.
     */
    public static void resetLockView() {
        sLockView = null;
        sLockViewLanscape = null;
    }

    /**
     * Persisted in DataManager so the timer thread reads it in isOpenDeviceAdminByThisAppLock.
     */
    public static void setIsDeviceAdminScreenShowing(Context context, boolean isDeviceAdminScreenShowing) {
        DebugLog.logW("AppCheckServices setIsDeviceAdminScreenShowing " + isDeviceAdminScreenShowing);
        DataManager.getInstance(context).saveIsDeviceAdminScreenShowing(isDeviceAdminScreenShowing);
    }
}
