/*
 * Shows a full-screen lock overlay through WindowManager and keeps it up until the user unlocks,
 * then stops itself. onCreate reads the display orientation, adds the root view from
 * AppCheckServices as a TYPE_PHONE window, and wires the UnlockAppView callbacks once the view has
 * been posted. onStartCommand then schedules the fingerprint activity, whose result comes back
 * over a local broadcast. Password or fingerprint success records the unlock in DataManager and
 * TimeOutUtils before stopSelf, and onDestroy removes the window, unregisters the receiver and
 * broadcasts "finish_now". An orientation change rebuilds the whole overlay.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.BackButtonRelativeLayout;
import com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.AuthFingerPrintActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.photo.applock.fingerprint.utils.SelfieHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeOutUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;
import com.obralix.lock.themes.utils.ThemeUtils;

public class LockViewService extends Service implements View.OnClickListener, CheckAuthenUnlockListener,
        UnlockAppView.InflaterAdsListener, UnlockAppView.OnAdsCloseListener, UnlockAppView.OnGiftClickListener {
    private final String TAG = getClass().getSimpleName();
    protected WindowManager windowManager;
    protected View lockView;
    protected UnlockAppView unlockAppView;
    /**
     * Orientation the current overlay was built for; onConfigurationChanged compares against it so
     * the view is rebuilt only when the orientation really flips.
     */
    protected boolean isPortrait;
    private BackButtonRelativeLayout backButtonViewRoot;
    private Animation animShake;
    private Context mContext;
    /**
     * Holds the delayed fingerprint launch; onDestroy clears it so a pending launch cannot start
     * the activity after the service has stopped.
     */
    private final Handler mFingerPrintHandler = new Handler();

    //Native admob
    private RelativeLayout mLayoutAdsContainer;
    /**
     * Host for the center ad inside mLayoutAdsContainer; emptied and refilled on each gift click.
     */
    private FrameLayout viewCenterAds;

    //button
    protected View openMyAppLockButton, guideHideAppButton;
    /**
     * Receives results from AuthFingerPrintActivity on the local action
     * "com.obralix.result.authen". It is registered only in onStartFingerPrintAuth, when
     * fingerprint is enabled, and unregistered in onDestroy.
     */
    public BroadcastReceiver mFingerprintAuthenReceiver = new BroadcastReceiver() {
        // Reads errorCode (default 0) and errorMessage. Code 133 stops the service at once. Code
        // 442 with message "success" counts as unlocked, but only once initViews has set
        // guideHideAppButton. Every other combination, including 442 with any other message, goes
        // to unlockAppView to show the failure.
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int errorCode = intent.getIntExtra("errorCode", 0);
                String msg = intent.getStringExtra("errorMessage");

                if (errorCode == 133) {
                    forceUnlockWithAnimation();
                    return;
                }
                if (442 == errorCode && "success".equals(msg)) {
                    if (guideHideAppButton != null)
                        handleOnPasswordConfirmed();
                } else if (unlockAppView != null) {
                    unlockAppView.onAuthFingerPrintFailed(errorCode, msg);
                }
            }
        }
    };
    /**
     * Returns true only when it hid a visible center ad, so a back press closes the ad first
     * instead of going home; INVISIBLE keeps the container's layout space.
     */
    private boolean closeAdCenterIfShowing() {
        if (mLayoutAdsContainer != null && mLayoutAdsContainer.getVisibility() == View.VISIBLE) {
            mLayoutAdsContainer.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Stopping the service is what takes the overlay down, because onDestroy removes the window.
     */
    private void forceUnLock() {
        stopSelf();
    }

    /**
     * Used right after starting another activity. The overlay stays for 500 ms, then the service
     * stops and the saved previous locked app is reset.
     */
    private void forceUnLockWithDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                forceUnLock();
                getDataManager().savePreviousAppLocked("");
            }
        }, 500);
    }

    /**
     * Attaches the overlay and stops the service if adding the window throws, so it never runs
     * without a view. initViews is posted so it runs after lockView is attached, and any exception
     * there also stops the service.
     */
    private void initUI() {
        lockView = getLockView();
        try {
            displayOverdraw();
        } catch (Exception e) {
            forceUnLock();
            return;
        }
        setSystemUiVivibility(lockView);
        lockView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    initViews();
                } catch (Exception e) {
                    AppLogger.d("Exp initViews: " + e.getMessage());
                    forceUnLock();
                }
            }
        });
    }

    /**
     * Asks AppCheckServices for a root view matching the current orientation; reached from both
     * onCreate and onConfigurationChanged through initUI.
     */
    private View getLockView() {
        return AppCheckServices.getLockViewRoot(this, isPortrait);
    }

    private void forceUnlockWithAnimation() {
        stopSelf();
    }

    /**
     * Compares display width with height, so 1080x1920 gives portrait and 1920x1080 gives
     * landscape. A square display counts as landscape because of >=, and any exception falls back
     * to portrait.
     */
    private int getOrientation() {
        try {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            return width >= height ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception e) {
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Needs lockView already set. Looks up the child views and registers this service for clicks,
     * password checks, ads and gift taps. It keeps the ad container hidden and shows the hide-app
     * guide button only while the app is hidden from the launcher.
     */
    protected void initViews() {
        unlockAppView = lockView.findViewById(R.id.uv_popup_unlock_app);
        backButtonViewRoot = lockView.findViewById(R.id.view_root);
        backButtonViewRoot.setBackButtonListener(new BackButtonRelativeLayout.BackButtonListener() {
            @Override
            public void onBackButtonPressed() {
                // While the hide-app guide is showing, back only clears that flag and leaves the
                // lock screen as it is.
                if (DataManager.getInstance(mContext).isUiGuideHideMyAppIsShowing()) {
                    getDataManager().setIsUiGuideHideMyAppIsShowing(false);
                    return;
                }

                handleClickBackPressed();
            }
        });

        mLayoutAdsContainer = lockView.findViewById(R.id.layout_ads_container_popup_unlock);
        mLayoutAdsContainer.setOnClickListener(this);
        mLayoutAdsContainer.setVisibility(View.GONE);
        viewCenterAds = lockView.findViewById(R.id.ads_center);
        openMyAppLockButton = lockView.findViewById(R.id.btn_open_my_app_lock);
        guideHideAppButton = lockView.findViewById(R.id.btn_guide_hide_app);
        guideHideAppButton.setVisibility(getDataManager().isHideAppInLauncherDevice() ? View.VISIBLE : View.GONE);
        guideHideAppButton.setOnClickListener(this);

        unlockAppView.setTextBtnForgotPass(String.format("%s?", getString(R.string.forgot_password)));
        unlockAppView.setOnPasswordCheckListener(this);
        unlockAppView.setOnAdsCloseListener(this);
        unlockAppView.setOnGiftClickListener(this);
        unlockAppView.setInflaterAdsListener(this);
        //setup click listener capture selfie intruder
        unlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));

        // Unless ads are removed, the banner comes from AppCheckServices, and the gift button and
        // its caption show only when their ads reported a successful load.
        if (!AdsUtils.isRemoveAds()) {
            unlockAppView.inflateBannerAds(AppCheckServices.bottomAd(getApplicationContext()));
            unlockAppView.setVisibilityPromotionAdsBtn(AppCheckServices.isCenterAdLoadSuccess() ? View.VISIBLE : View.INVISIBLE);
            unlockAppView.getTextViewBelowGift()
                    .setVisibility(AppCheckServices.isLoadAdSuccess() ? View.VISIBLE : View.INVISIBLE);
        } else {
            unlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        }

        // Uses the same test onStartFingerPrintAuth uses, so the guide shows exactly when a
        // fingerprint launch will be attempted.
        setFingerGuideVisible(isEnableAuthenFingerPrint());

        openMyAppLockButton.setOnClickListener(this);

        setDrawableIconAppLock();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleManager so strings fetched by this service follow the
        // app's chosen locale.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    /**
     * The phone app's icon comes from PriorityAppsHelper rather than the package manager. Any
     * failure, such as a package not installed, is logged and gives null.
     */
    protected Drawable getAppIcon(String _package) {
        try {
            if (PriorityAppsHelper.isPhoneApp(_package)) {
                return PriorityAppsHelper.getAppPhoneInfo(getPackageManager()).getIcon();
            }
            return getPackageManager().getApplicationIcon(_package);
        } catch (Exception e) {
            AppLogger.d("getIconLauncherOfApp error: " + e.getMessage());
        }
        return null;
    }

    protected DataManager getDataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    /**
     * Full-screen translucent TYPE_PHONE window without FLAG_NOT_FOCUSABLE, so it can take focus
     * and key input such as back presses. addView throws if the window cannot be added, and initUI
     * catches that.
     */
    protected void displayOverdraw() {
        WindowManager.LayoutParams mViewOverdrawParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        mViewOverdrawParam.gravity = Gravity.CENTER;
        windowManager.addView(lockView, mViewOverdrawParam);
    }

    @Override
    public void forgotPassword() {
        onClickForgotPassword();
    }

    @Override
    public void onBackToPrevious() {

    }

    /**
     * Loaded once and reused for every wrong password.
     */
    public Animation getAnimShake() {
        if (animShake == null)
            animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        return animShake;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start commands.
        return null;
    }

    @Override
    public void inflateBannerAds(FrameLayout _containerAds) {
        AppLogger.d("inflateBannerAds ");
    }

    /**
     * Detaches the ad view from any previous parent first, because a view can have only one parent
     * and addView would throw otherwise. The container becomes visible only when an ad loads, and
     * opening an ad flags AdsUtils and warns when offline.
     */
    @Override
    public void inflateBannerAds(AdView _adView, FrameLayout _containerAds) {
        _containerAds.removeAllViews();
        if (_adView.getParent() != null) {
            ((ViewGroup) _adView.getParent()).removeView(_adView);
        }
        _adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AppLogger.d("onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLogger.d("onAdLoaded");
                _containerAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdsUtils.setIsOpeningAds(true);
                if (!NetworkUtil.isConnectInternet(BaseApplication.getInstance())) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                }
            }
        });
        _containerAds.addView(_adView);
    }

    @Override
    public void onAdsClosed() {
        AppLogger.d("onAdsClosed ");
    }

    /**
     * Only when the re-show flag is set does it clear the hidden state and put the launcher icon
     * back.
     */
    private void checkShowAppInLancherDevice() {
        if (getDataManager().isReShowAppLockInLauncherDevice()) {
            getDataManager().setIsHideAppInLauncherDevice(false);
            AppUtils.setAppIconVisibility(this, true);
        }
    }

    @Override
    public void onAuthenSuccess() {
        AppLogger.d("onAuthenSuccess do no some thing");
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so one action is not launched twice.
        if (MyViewUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.layout_ads_container_popup_unlock:
                closeAdCenterIfShowing();
                break;
            case R.id.btn_open_my_app_lock:
                openMyAppLock();
                break;
            case R.id.btn_guide_hide_app:
                openGuideHideMyApp();
                break;
        }

    }

    /**
     * When no center ad was open, it sends the user to the home screen. The service keeps running
     * and the overlay stays attached.
     */
    private void handleClickBackPressed() {
        if (!closeAdCenterIfShowing()) {
            try {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            } catch (Exception e1) {
                Log.d(TAG, " KeyEvent.ACTION_UP ERROR: " + e1.getMessage());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // removeView runs before initUI so the old window is not left attached next to the new
        // one. The fingerprint launch is not repeated here; only onStartCommand schedules it.
        boolean isPortrait2_ = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait2_ != isPortrait) {
            isPortrait = isPortrait2_;
            removeView();
            initUI();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = LockViewService.this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        isPortrait = isPotrailt();
        initUI();
    }

    @Override
    public void onDestroy() {
        mFingerPrintHandler.removeCallbacksAndMessages(null);
        getDataManager().setIsReShowAppLockInLauncherDevice(false);
        sendMessageBroadCast("finish_now");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFingerprintAuthenReceiver);
        if (unlockAppView != null) {
            unlockAppView.setIconAppLocked(null);
            unlockAppView.resetToDefault();
            mLayoutAdsContainer.setVisibility(View.GONE);
        }

        removeView();
        super.onDestroy();
    }

    private boolean isPotrailt() {
        return getOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onGiftClick() {
        // Shows the center ad only when the cached ad reports a successful load, moving it from
        // any previous parent into viewCenterAds.
        AdView _ad = AppCheckServices.cenCenterAd(getApplicationContext());
        if (AdsUtils.isLoadSuccess(_ad)) {
            mLayoutAdsContainer.setVisibility(View.VISIBLE);

            try {
                //add ad view to container
                viewCenterAds.removeAllViews();
                if (_ad.getParent() != null) {
                    ((ViewGroup) _ad.getParent()).removeView(_ad);
                }
                viewCenterAds.addView(_ad);
            } catch (Exception throwable) {
            }
        }
    }

    /**
     * For example, when the locked app is com.android.settings and the package installer was just
     * opened, this gives false. Otherwise it needs the fingerprint status to be READY_FOR_USE and
     * the fingerprint setting to be on.
     */
    private boolean isEnableAuthenFingerPrint() {
        boolean canSettingsModule = getDataManager().getAppIdAppNeedLock().equals("com.android.settings");
        if (canSettingsModule && getDataManager().justOpenPackageInstaller()) {
            // if AppIdAppNeedLock is settings, and on check setting PackageInstaller, do not display FingerPrint
            return false;
        }

        return ThemeAndroidUtils.myFingerPrintStatus(mContext)
                == FingerPrintStatus.READY_FOR_USE && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    /**
     * Compares with the password stored by ThemeModules. A mismatch only shows a toast; the shake
     * and vibration live in onPasswordNotCorrect.
     */
    @Override
    public void onPasswordConfirmed(String password) {
        String currentPass = ThemeModules.getInstance().getLockedPassword(mContext);
        if (TextUtils.equals(password, currentPass)) {
            handleOnPasswordConfirmed();
        } else {
            ToastUtils.show(R.string.please_try_again);
        }
    }

    /**
     * Marks the current app unlocked and saves the unlock time for the locked package before
     * stopping. It also hides the guide button and restores the launcher icon if the re-show flag
     * is set.
     */
    private void handleOnPasswordConfirmed() {
        getDataManager().saveIsCurrentAppUnlocked(true);
        TimeOutUtils.saveLastTimeUnlockedApp(getDataManager().getAppIdAppNeedLock());
        checkShowAppInLancherDevice();

        guideHideAppButton.setVisibility(View.GONE);
        forceUnlockWithAnimation();
    }

    @Override
    public void onPasswordNotCorrect(String msgValidation) {
        // An empty validation message falls back to the generic retry text, followed by a 100 ms
        // vibration.
        ToastUtils.show(TextUtils.isEmpty(msgValidation) ? getString(R.string.please_try_again) : msgValidation);
        ThemeUtils.vibrate(mContext, 100);
        //start animation shake password.
        try {
            // Exceptions are ignored, so a missing icon view simply skips the shake.
            unlockAppView.getIconAppLocked().startAnimation(getAnimShake());
        } catch (Exception e) {
        }

    }

    /**
     * The extra tells ForgotPassActivity it was opened from this service; the overlay goes away
     * 500 ms later.
     */
    private void onClickForgotPassword() {
        Intent i = new Intent(this, ForgotPassActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", true);
        startActivity(i);
        forceUnLockWithDelay();
    }

    /**
     * The fingerprint check is evaluated now, but the launch runs 200 ms later (20 * 10). When
     * enabled, it starts AuthFingerPrintActivity and registers the result receiver. Otherwise it
     * broadcasts "finish_now".
     */
    private void onStartFingerPrintAuth(final boolean isPortrailt) {
        final boolean enableFingerPrint = isEnableAuthenFingerPrint();

        mFingerPrintHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (enableFingerPrint) {
                    Intent intent = new Intent(mContext, AuthFingerPrintActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    LocalBroadcastManager.getInstance(mContext).registerReceiver(mFingerprintAuthenReceiver,
                            new IntentFilter("com.obralix.result.authen"));
                } else
                    sendMessageBroadCast("finish_now");
            }
        }, 20 * 10);
    }

    /**
     * CLEAR_TASK with NEW_TASK starts the app in a fresh task. The service stops 500 ms later even
     * when the launch failed.
     */
    private void openMyAppLock() {
        try {
            Intent intent = new Intent(this, StartupActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.please_try_again));
        }
        forceUnLockWithDelay();
    }

    private void openGuideHideMyApp() {
        startService(new Intent(this, GuideHideMySelfService.class));
    }

    /**
     * Exceptions are swallowed, so removing a view that is not attached, such as a second removal
     * during onDestroy, has no effect.
     */
    private void removeView() {
        try {
            if (this.lockView != null && windowManager != null)
                windowManager.removeView(this.lockView);
        } catch (Exception e) {
        }
    }

    private void setFingerGuideVisible(boolean b) {
        if (unlockAppView != null)
            unlockAppView.setFingerGuideVisible(b);
    }

    /**
     * Immersive sticky hides the navigation bar, and the layout flags let the overlay draw behind
     * the system bars.
     */
    private void setSystemUiVivibility(View lockView) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        lockView.setSystemUiVisibility(flags);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStartFingerPrintAuth(isPortrait);
        return Service.START_NOT_STICKY;
    }

    /**
     * Puts the message under the same "errorMessage" key that mFingerprintAuthenReceiver reads,
     * but on this app's own action.
     */
    public void sendMessageBroadCast(String msg) {
        Intent intent = new Intent("com.taldalia.app.photo.applock.action");
        intent.putExtra("errorMessage", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Posted to the view's queue so the icon for the package stored as the app to lock is set on
     * the UI thread after layout.
     */
    public void setDrawableIconAppLock() {
        if (unlockAppView != null) {
            unlockAppView.post(new Runnable() {
                @Override
                public void run() {
                    unlockAppView.setIconAppLocked(getAppIcon(getDataManager().getAppIdAppNeedLock()));
                }
            });
        }
    }


}
