/*
 * Shows a lock screen built around an UnlockAppView and responds to its authentication, ad and
 * gift callbacks. onCreate connects the view's listeners to this activity, loads banner and
 * interstitial ads unless ads are removed, and may show a prompt to enable a background service.
 * Fingerprint authentication starts in onResume and stops in onPause, and mIsInforeGround records
 * whether the activity is visible so that a fingerprint success opens the main screen only while
 * it is in front. A confirmed password finishes this activity, while a wrong one triggers a toast,
 * a vibration, a shake of the lock icon and a selfie request.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.ui.flavor.applock_and_vault.MainHomeActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.AppConstants;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.ChinaDeviceUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Constants;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.photo.applock.fingerprint.utils.SelfieHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.SystemWindowUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;
import com.obralix.lock.themes.utils.ThemeUtils;

public class UnlockAppOnResume2Activity extends AppCompatActivity implements CheckAuthenUnlockListener, UnlockAppView.InflaterAdsListener,
        UnlockAppView.OnGiftClickListener {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    public DataManager mDataManager;
    public UnlockAppView mUnlockAppView;
    /**
     * True from onResume until onPause; onAuthenSuccess reads it to decide whether to navigate.
     */
    private boolean mIsInforeGround;

    private AdView bottomAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the polling timer created by onGiftClick; cancelled and set to null before a new one
     * is made and in onDestroy.
     */
    private CountDownTimer mCountdownTimer;

    /**
     * Hidden in onCreate and shown only when the background-service check there passes.
     */
    TextView enableBackgroundServiceButton;

    Animation shakeAnimation;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale-adjusted context replaces the base one before attachment, so every resource
        // lookup in this activity uses that locale.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    public int getLayoutResourcesId() {
        return R.layout.activity_unlock_app_on_resume2;
    }

    public UnlockAppView getUnlockAppView() {
        return findViewById(R.id.view_unlock_app);
    }

    /**
     * Picks the screen that startMainScreen opens, based on the build flavor.
     */
    public Class<? extends Activity> mainActivity() {
        if (FlavorHelper.isAppLockAndVaultFlavor()) {
            return MainHomeActivity.class;
        } else {
            return MainActivity.class;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For these two flavors FLAG_SECURE is set, so the window content is blanked in the
        // recents list and blocked from screenshots.
        if (isNeedShowInRecentApp()) {
            preventScreenShotInRecentApps();
        }
        setContentView(getLayoutResourcesId());
        this.mDataManager = ApplicationModules.getInstant().getDataManager();
        this.mUnlockAppView = getUnlockAppView();
        this.mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(this, R.drawable.ic_lock_default_large));
        this.mUnlockAppView.setOnPasswordCheckListener(this);
        this.mUnlockAppView.setInflaterAdsListener(this);
        this.mUnlockAppView.setOnGiftClickListener(this);
        // The view keeps this handler; captureSelfie in onPasswordNotCorrect is what triggers it.
        this.mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(UnlockAppOnResume2Activity.this));
        // The gift button and its label start hidden; the interstitial's onAdLoad reveals both,
        // and the banner's onAdLoaded reveals the label.
        this.mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        this.mUnlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);
        /* Ads */
        if (!AdsUtils.isRemoveAds()) {
            // Must run before initInterstialAds, because it creates mInterstitialAd, which is
            // otherwise still null when passed to the view.
            getInterstitialAd();
            this.mUnlockAppView.inflateBannerAds(initBottomAd(this));
            this.mUnlockAppView.initInterstialAds(mInterstitialAd);
        }

        /* back ground Service */
        SystemWindowUtils.checkForEnableFloatWindowPermisions(this);
        enableBackgroundServiceButton = findViewById(R.id.btn_enable_backgroud_service);
        enableBackgroundServiceButton.setVisibility(View.GONE);
        enableBackgroundServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChinaDeviceUtils.startEnableRestartService(UnlockAppOnResume2Activity.this);
                // Hidden once the restart-service screen is launched, so the prompt does not stay
                // on the lock screen.
                enableBackgroundServiceButton.setVisibility(View.GONE);
            }
        });
        // Shown only when AppCheckServices is not running on a device ChinaDeviceUtils recognises,
        // and the shown state is recorded in DataManager.
        if (!AppCheckServices.isAmRunning(this) && ChinaDeviceUtils.isChinaDevice()) {
            enableBackgroundServiceButton.setText(ChinaDeviceUtils.msgEnableBackgroundService(this));
            enableBackgroundServiceButton.setVisibility(View.VISIBLE);
            enableBackgroundServiceButton.setSelected(true);
            DataManager.getInstance(this).setScreenEnableBackgroundOpen(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mIsInforeGround = true;
        // Starts only when the sensor is ready and the user enabled fingerprint unlock; onPause
        // stops it so the sensor is not held while hidden.
        if (isEnableAuthenFingerPrint()) {
            this.mUnlockAppView.startAuthIfEnableFinger();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mIsInforeGround = false;
        // Guarded because onPause can run without the view having been assigned.
        if (this.mUnlockAppView != null) {
            this.mUnlockAppView.stopAuthIfEnableFinger();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer first keeps its onFinish from showing an interstitial after
        // destruction; the banner is then destroyed and released.
        cancelCountDountTimer();
        if (bottomAd != null) {
            bottomAd.destroy();
            bottomAd = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the lock screen
        // cannot be dismissed with the back key.
        this.moveTaskToBack(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Both the hardware status and the user's theme setting must allow fingerprint use.
     */
    private boolean isEnableAuthenFingerPrint() {
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    private boolean isNeedShowInRecentApp() {
        return FlavorHelper.isGalleryVaultFlavor() || FlavorHelper.isAppLock2Flavor();
    }

    private void preventScreenShotInRecentApps() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /*********************
     * UnLock App view listener
     ************************/

    @Override
    public void onAuthenSuccess() {
        AppLogger.d(TAG + "onAuthen Success: " + mIsInforeGround);
        if (this.mIsInforeGround) {
            startMainScreen();
        }
        // The unlocked flag is saved even when the activity is in the background; only the
        // navigation is skipped then.
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
    }

    @Override
    public void onPasswordConfirmed(String password) {
        // Unlike onAuthenSuccess, this only finishes the activity, which returns to whatever lies
        // beneath it in the task instead of opening the main screen.
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        finish();
    }

    @Override
    public void onPasswordNotCorrect(String password) {
        // A non-empty password argument is itself used as the toast text; an empty or null one
        // falls back to the generic retry string.
        String message = TextUtils.isEmpty(password) ? getString(R.string.please_try_again) : password;
        ToastUtils.show(message);
        ThemeUtils.vibrate(this, 100);
        // Any exception from the shake animation is swallowed so the selfie capture below still
        // runs.
        try {
            mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
        } catch (Exception ex) {
        }
        mUnlockAppView.captureSelfie();
    }

    @Override
    public void onBackToPrevious() {
    }

    @Override
    public void inflateBannerAds(FrameLayout containter) {

    }

    /*********************
     * INFLATER ADS
     ************************/
    @Override
    public void inflateBannerAds(final AdView adView, FrameLayout containter) {
        // The container is cleared and the ad detached from any earlier parent, because Android
        // throws an IllegalStateException when a view that already has a parent is added again.
        containter.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AppLogger.d("onAdFailedToLoad");

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLogger.d("onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Flags that an ad is opening; with no connection the user is also told to check
                // the internet.
                AdsUtils.setIsOpeningAds(true);
                if (!NetworkUtil.isConnectInternet(BaseApplication.getInstance())) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                }
            }
        });
        containter.addView(adView);
    }

    @Override
    public void onGiftClick() {
        // No interstitial is shown at all once ads are removed.
        if (AdsUtils.isRemoveAds())
            return;

        // Three cases: a loaded ad is shown at once; when offline, a toast is shown and nothing
        // loads; otherwise the ad is loaded and polled.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (!NetworkUtil.isConnectInternet(this)) {
                ToastUtils.show(R.string.msg_please_check_internet_connect);
                return;
            }

            // Drops any earlier poll so that two timers never race to show the same ad.
            cancelCountDountTimer();

            if (mInterstitialAd != null) {
                Utils.showProgress(this);
                mInterstitialAd.loadAd(Constants.ADS_REQUEST);
                // Five seconds in one-second ticks: if the ad loads after about two seconds,
                // onTick calls onFinish then and cancels the timer; if it is still unloaded at
                // five seconds, onFinish only dismisses the progress dialog.
                mCountdownTimer = new CountDownTimer(TimeSpan.fromSeconds(5),
                        TimeSpan.fromSeconds(1)) {
                    @Override
                    public void onFinish() {
                        Utils.dismissProgress();
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            this.onFinish();
                            mCountdownTimer.cancel();
                        }
                    }
                };

                mCountdownTimer.start();
            }
        }
    }

    /************************************************
     ADS
     ***********************************************/
    private void getInterstitialAd() {
        // Created at most once per activity; its onAdLoad callback reveals the gift button and
        // label.
        if (mInterstitialAd == null) {
            mInterstitialAd = AdsUtils.getFullScreenAds(this, new AdsUtils.OnAdsClosedListener() {
                @Override
                public void onAdLoad() {
                    if (mUnlockAppView != null) {
                        mUnlockAppView.setVisibilityPromotionAdsBtn(View.VISIBLE);
                        mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    public AdView initBottomAd(Context context) {
        if (bottomAd == null) {
            // Built with the application context and cached in bottomAd, so later calls return the
            // same banner.
            bottomAd = AdsUtils.getBanner(context.getApplicationContext(), AdSize.BANNER, AdsUtils.bannerId());
            bottomAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mUnlockAppView != null) {
                        mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        return bottomAd;
    }

    private void cancelCountDountTimer() {
        // Safe to call repeatedly; the null check turns a second call into a no-op.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    public void onClickRemoveAds() {
        MyViewUtils.openAppInStore(this, AppConstants.PRO_VERSION_APP_ID);
    }

    public Animation getAnimShake() {
        // Loaded on first use and cached for later wrong-password shakes.
        if (shakeAnimation == null)
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        return shakeAnimation;
    }

    public void startActivityNow(Class<? extends Activity> targetActivity) {
        Intent newActivity = new Intent(this, targetActivity);
        startActivity(newActivity);
    }

    public void startActivityClearTask(Class<? extends Activity> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        // NEW_TASK with CLEAR_TASK empties the current task, so pressing back from the main screen
        // cannot return to this lock screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void startMainScreen() {
        startActivityClearTask(mainActivity());
    }

    /**
     * Animates the tapped view, then opens ForgotPassActivity without clearing the task, so this
     * lock screen stays beneath it.
     */
    public void OnClickForgotPassword(View view) {
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        startActivityNow(ForgotPassActivity.class);
    }

    @Override
    public void forgotPassword() {
        // Same destination as OnClickForgotPassword, reached from the view's listener callback and
        // without a click animation.
        startActivityNow(ForgotPassActivity.class);
    }
}
