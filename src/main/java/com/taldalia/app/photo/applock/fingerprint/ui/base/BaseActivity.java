/*
 * Base activity for the app that relocks the app when the user leaves it and comes back, and that
 * also supplies receivers, toasts, dialogs and restart helpers. The lock flow uses two flags on
 * each instance. In-app startActivity and startActivityForResult calls and finish() set
 * isAppAlive, onStop locks when isAppAlive is still false, and onResume either opens
 * UnlockAppOnResume2Activity or clears the lock and resets isAppAlive. onCreate registers a global
 * receiver for the data-clear and finish-app actions plus a local kill receiver, and onDestroy
 * unregisters both. Subclasses also get flavor-based home selection, job or alarm scheduling for
 * the lock check, and the device-admin request.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.transition.Slide;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.service.AlarmReceiver;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.service.MyJobService;
import com.taldalia.app.photo.applock.fingerprint.ui.flavor.applock_and_vault.MainHomeActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.UnlockAppOnResume2Activity;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeOutUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

import io.paperdb.Paper;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity implements BaseMvpView {
    /**
     * Runtime subclass name, used as the Timber tag in onCreate and as the prefix of the restart
     * log line.
     */
    protected final String simpleClassName = getClass().getSimpleName();
    /**
     * Single dialog slot: dieByOtherAppCleanKilled dismisses whatever it holds before showing a
     * new dialog here.
     */
    protected AlertDialog alertDialog;
    protected CountDownTimer countDownTimer;
    /**
     * Turned on in onCreate; subclasses can switch it off through setAutoHideKeyboardWhenTouchOver
     * to keep the keyboard up.
     */
    private boolean isAutoHideKeyboardWhenTouchOver;
    private Toast mToast;
    protected boolean isRestartPending;
    /**
     * True while this activity is handing over to another screen of the app, so the onStop that
     * follows does not lock; onResume resets it to false.
     */
    private boolean isAppAlive;
    /**
     * Raw lock flag for this instance: set by onStop through lockApp and cleared on every
     * onResume; read it through isAppLocked(), which also checks the unlock timeout.
     */
    private boolean isAppLocked = false;
    /**
     * Local receiver for the kill-all action: an intent with the recreate extra set to true
     * rebuilds this activity, and any other intent closes the task through killApp.
     */
    protected BroadcastReceiver localKillReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("com.taldalia.app.photo.RE_CREATE_ACTIVITY", false)) {
                recreate();
            } else {
                killApp();
            }
        }
    };
    /**
     * Global receiver registered in onCreate for the clear-data and finish-app actions; all
     * decisions are made in handleOnReceiver.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            handleOnReceiver(intent);
        }
    };


    private void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * Fallback used when the job dispatcher fails: a repeating wake-up alarm to AlarmReceiver that
     * first fires now, with the interval taken from MyViewUtils.timeAlarmReceive().
     */
    private void handleAlarmReceiver() {
        try {
            Intent myIntent = new Intent(this, AlarmReceiver.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The fixed request code 999 yields the same PendingIntent each time, so the cancel
            // below removes the alarm set by an earlier call before the new one is set.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 999, myIntent, 0);

            long REPEAT_TIME = MyViewUtils.timeAlarmReceive();
            if (alarmManager != null) alarmManager.cancel(pendingIntent);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), REPEAT_TIME, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In these two flavors onCreate marks the window secure.
     */
    private boolean isNeedShowInRecentApp() {
        return FlavorHelper.isGalleryVaultFlavor() || FlavorHelper.isAppLock2Flavor();
    }

    private boolean isOpeningAds() {
        return ApplicationModules.getInstant().getDataManager().getBoolean("IS_OPENING_ADS");
    }

    /**
     * The startup and forgot-password screens never lock the app, never record the last-use time
     * and never open the unlock screen over themselves.
     */
    private boolean isSpecialActivity() {
        return (this instanceof StartupActivity) || (this instanceof ForgotPassActivity);
    }

    private void lockApp() {
        isAppLocked = true;
    }

    /**
     * FLAG_SECURE blanks the window in the recent-apps thumbnail and blocks screenshots of it.
     */
    private void preventScreenShotInRecentApps() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void setIsOpeningAds(boolean isOpeningAds) {
        ApplicationModules.getInstant().getDataManager().saveBoolean("IS_OPENING_ADS", isOpeningAds);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupWindowAnimations() {
        // requestFeature only works before the content view is added, so this method has to run
        // before setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        Fade fade = new Fade();
        fade.setDuration(TimeSpan.fromSeconds(1));
        getWindow().setEnterTransition(fade);


        Slide slide = new Slide();
        slide.setDuration(TimeSpan.fromSeconds(1));
        getWindow().setExitTransition(slide);
    }

    /**
     * Cancels the previous toast first, so quick calls replace the message on screen instead of
     * queueing behind it.
     */
    protected void showToast(String msg) {
        Timber.d("show toast: %s", msg);
        cancelToast();
        mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context is passed through LocaleManager before it is attached, so getString and
        // other resource lookups use the locale that LocaleManager returns.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    protected void showToastById(int resId) {
        showToast(getString(resId));
    }

    protected String getStringById(int resId){
        return getString(resId);
    }

    protected void registerKillReceiver() {
        // Goes through LocalBroadcastManager, so only senders in this process can reach the kill
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(localKillReceiver, new IntentFilter("com.taldalia.app.photo.KILL_ALL_ACTIVITY"));
    }

    protected void killApp() {
        try {
            // finishAffinity closes every activity in the task from API 16 on; older versions kill
            // the whole process instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a dialog that cannot be cancelled, and its OK button restarts the app through
     * killOnRestartApp.
     */
    public void dieByOtherAppCleanKilled() {
        dismissDialog();
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_notice)
                .setMessage(getString(R.string.please_restart_app_die_by_cleand_app))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        killOnRestartApp();
                    }
                })
                .setCancelable(false).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch because the touch itself can move focus; the keyboard is
        // only handled when an EditText had focus beforehand.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (view instanceof EditText && isAutoHideKeyboardWhenTouchOver) {
            // Focus is read again after dispatch, and the method stops when nothing is focused any
            // more.
            View w = getCurrentFocus();
            if (w == null) return ret;
            int scrCoords[] = new int[2];
            w.getLocationOnScreen(scrCoords);
            // Converts the screen position into the view's parent coordinates. Example: view on
            // screen at x 100, left 20, touch at raw x 50 gives 50 + 20 - 100 = -30, which is left
            // of 20, so the touch counts as outside.
            float x = ev.getRawX() + w.getLeft() - scrCoords[0];
            float y = ev.getRawY() + w.getTop() - scrCoords[1];

            // The keyboard is hidden only when the finger lifts outside the focused view; touches
            // inside leave it up.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                            .getWindowToken(), 0);
                } catch (Exception e) {

                }
            }
        }
        return ret;
    }

    protected void dismissDialog() {
        // The slot is cleared only when the dialog is showing; a dialog that is already hidden
        // stays in the field.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Needs both fingerprint hardware that is ready to use and the user's setting to use
     * fingerprint.
     */
    protected boolean isFingerprintReady() {
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    @Override
    public void finish() {
        // Marks the app alive after finishing, so the onStop that follows this activity's exit
        // does not lock the app.
        super.finish();
        setIsAppAlive(true);
    }

    protected BaseApplication getBaseApplication() {
        return BaseApplication.getInstance();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public DataManager getDataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    protected void onInitialize() {

    }

    /**
     * Whether the intent has extras decides the branch: with any extras, only the finish key is
     * checked and the action is ignored; without extras, the action chooses between onDataCleared
     * and finish.
     */
    public void handleOnReceiver(Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("EXTRA_KEY_FINISH_ACTIVITY")) {
                finish();
            }
        } else {
            String action = intent.getAction();
            if ("INTENT_ACTION_CLEAR_APPLOCK_DATA".equals(action)) {
                onDataCleared();
            } else if ("INTENT_ACTION_REQUEST_FINISH_APP".equals(action)) {
                finish();
            }
        }
    }

    protected void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public boolean isAppLocked() {
        // The lock counts only if onStop set it and TimeOutUtils does not report a recent unlock,
        // so coming back within that window skips the unlock screen.
        boolean isAppLockHasJustBeenUnlocked = TimeOutUtils.isAppLockHasJustBeenUnlocked();
        return this.isAppLocked && !isAppLockHasJustBeenUnlocked;
    }

    public boolean isEnableUseAccess() {
        return ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this);
    }

    /**
     * Restarts the app: it schedules StartupActivity with the restart extra and then closes the
     * task, so the alarm brings the app back after the process is gone.
     */
    public void killOnRestartApp() {
        AppLogger.d(simpleClassName + " killOnRestartApp");
        Intent restartIntent = new Intent(this, StartupActivity.class);
        restartIntent.putExtra("RESTART_APP_BY_CHANGE_LANGUAGE", true);
        // Random request code from 0 to 99999, and FLAG_CANCEL_CURRENT replaces any pending intent
        // that has the same code.
        PendingIntent intent = PendingIntent.getActivity(this, (int) (Math.random() * 100000), restartIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Fires 100 ms after now on the non-wakeup clock, which gives killApp time to finish
        // first.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent);
        killApp();
    }

    /**
     * The applock-and-vault flavor uses MainHomeActivity as its home screen; all other flavors use
     * MainActivity.
     */
    public Class<? extends Activity> mainActivity() {
        if (FlavorHelper.isAppLockAndVaultFlavor()) {
            return MainHomeActivity.class;
        }
        return MainActivity.class;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedShowInRecentApp()) {
            preventScreenShotInRecentApps();
        }
        Timber.tag(simpleClassName);
        isAutoHideKeyboardWhenTouchOver = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTENT_ACTION_CLEAR_APPLOCK_DATA");
        intentFilter.addAction("INTENT_ACTION_REQUEST_FINISH_APP");
        // onDestroy must undo this registration; the unregisterReceiver override swallows errors
        // if it runs twice.
        registerReceiver(broadcastReceiver, intentFilter);
        registerKillReceiver();
    }

    /**
     * Default reaction to the clear-data broadcast; subclasses can override it to do more than
     * close.
     */
    public void onDataCleared() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localKillReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Not locked, or setup not finished: clear a lock that a stop left within the timeout, and
     * reset isAppAlive, so the next stop locks unless in-app navigation sets it again. Locked:
     * show the unlock screen, except on special screens, then clear the lock.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isAppLocked() || !AppUtils.isAppSetupFinished()) {
            // Ko khoa app
            unLockApp();
            setIsAppAlive(false);
        } else {
            if (!isSpecialActivity())
                startActivityNow(UnlockAppOnResume2Activity.class);
            unLockApp();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.e("onStop : " + isAppAlive);
        if (!isSpecialActivity()) {
            // Records the last-use time in the Paper store on every stop of an ordinary screen.
            Paper.book().write("KEY_LAST_TIME_USED_APP", System.currentTimeMillis());
        }

        // Locks only when no in-app navigation or finish happened first, app setup is done, and
        // this is not a special screen.
        if (!isAppAlive) {
            if (AppUtils.isAppSetupFinished() && !isSpecialActivity())
                lockApp();
        }
        // Clears the stored opening-ads flag on every stop.
        setIsOpeningAds(false);
    }

    public void periodicCheckRunServiceLock() {
        try {
            // Gallery-vault builds schedule nothing here. Other flavors schedule a recurring job
            // that runs forever, and setReplaceCurrent replaces any earlier job with the same tag.
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AppLogger.d("FirebaseDispaster using: ");
                FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
                Job myJob = dispatcher.newJobBuilder()
                        // the JobService that will be called
                        .setService(MyJobService.class)
                        // uniquely identifies the job
                        .setTag("MyJobService")
                        .setRecurring(true)
                        .setReplaceCurrent(true)
                        .setLifetime(Lifetime.FOREVER)
                        .setTrigger(Trigger.executionWindow((int) TimeUnit.SECONDS.toSeconds(25),
                                (int) TimeUnit.SECONDS.toSeconds(30)))
                        .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                        .build();
                // mustSchedule throws when scheduling fails, and the catch below then falls back
                // to the repeating alarm.
                dispatcher.mustSchedule(myJob);
            }
        } catch (Exception e) {
            AppLogger.d("FirebaseDispaster error: " + e.getMessage());
            // handle manually
            handleAlarmReceiver();
        }
    }

    public void requestDeviceAdmin() {
        // Does nothing when the app is already a device admin.
        if (!PolicyManager.getInstance(this).isAdminActive()) {
            // Tells AppCheckServices that the system admin screen is about to show.
            AppCheckServices.setIsDeviceAdminScreenShowing(this, true);
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, PolicyManager.getInstance(this).getAdminComponent());
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.active_device_admin_explanation));
            startActivityForResult(intent, 100);
            // The admin intent is implicit and has no component, so startActivityForResult does
            // not mark the app alive; it is set here so leaving for the system screen does not
            // lock.
            setIsAppAlive(true);
        }
    }

    public void setAutoHideKeyboardWhenTouchOver(boolean isAutoHideKeyboardWhenTouchOver) {
        this.isAutoHideKeyboardWhenTouchOver = isAutoHideKeyboardWhenTouchOver;
    }

    public void setBackground(View view, Drawable drawable) {
        if (view != null) {
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        }
    }

    public void setIsAppAlive(boolean isAppAlive) {
        this.isAppAlive = isAppAlive;
        AppLogger.d("setIsAppAlive : " + isAppAlive);
    }

    @Override
    public void startActivity(Intent intent) {
        AppLogger.e("startActivity : " + toString());
        // Every intent started through this method is kept out of the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        super.startActivity(intent);
        // Only explicit intents whose class name contains the app's package prefix mark the app
        // alive; implicit or external launches leave it false, so the next onStop locks.
        if (intent.getComponent() != null && intent.getComponent().getClassName().contains("com.taldalia.app.photo")) {
            setIsAppAlive(true);
        }
    }

    public void startActivityAndFinish(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    public void startActivityClearTask(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        // Clears the current task and starts the target as a new task; the call goes through the
        // override above, so the target is also kept out of recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int code) {
        // Unlike startActivity, this path adds no recents flag; it marks the app alive the same
        // way.
        super.startActivityForResult(intent, code);
        if (intent.getComponent() != null && intent.getComponent().getClassName().contains("com.taldalia.app.photo")) {
            setIsAppAlive(true);
        }
    }

    public void startActivityNow(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startAppCheckService() {
        AppCheckServices.startMy(this);
    }

    public void unLockApp() {
        isAppLocked = false;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
