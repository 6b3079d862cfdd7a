/*
 * Runs the startup lock screen. On creation it makes sure the database exists and starts app
 * caching. It then sends the user to the splash or setup screen if either is unfinished; otherwise
 * it shows an unlock view with ads and starts the lock service once overlay permission is granted.
 * The unlock view reports results through the listener callbacks, and a correct password or
 * authentication opens the main screen. The countdown timer, interstitial and banner are shared
 * between the gift click, view setup and onDestroy.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.unlock_app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.SqliteDataController;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.ForgotPassActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.splash.SplashActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.ChinaDeviceUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Constants;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.photo.applock.fingerprint.utils.SelfieHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.SystemWindowUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeOutUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.utils.ThemeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class StartupActivity extends BaseActivity implements CheckAuthenUnlockListener,
        UnlockAppView.InflaterAdsListener, UnlockAppView.OnGiftClickListener {
    private UnlockAppView mUnlockAppView;
    private CountDownTimer mCountdownTimer;
    /**
     * mIsInforeGround is true only between onResume and onPause, and onAuthenSuccess navigates
     * only while it holds. The overlay flag is set when the permission is missing, so that
     * onResume repeats the check.
     */
    private boolean mIsInforeGround, mIsNeedCheckOverlayPermissonFlag;
    private InterstitialAd mInterstitialAd;
    private View splashView;
    TextView enableBackgroundButton;
    Animation shakeAnimation;
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        //Make sure database exits. If not, create it.
        createDbIfNotExist();

        // A non-null saved state means the activity is being recreated, so initView skips the
        // one-second splash overlay.
        isRestartPending = savedInstanceState != null;
        AppDbHelper.getInstance(this).runGetCacheAppsTask();
        init();
    }

    private void cancelCountDountTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    /**
     * When overlay permission is missing, this opens the permission screen and leaves the flag
     * set, so the check runs again on return. Once the permission is granted, it starts the
     * periodic service check and the app check service, then clears the flag.
     */
    private void checkPermissonAndStartServiceAlarmReceiver() {
        if (!ApplicationModules.getInstant().getCheckPermissions().checkOverlayPermission(this)) {
            mIsNeedCheckOverlayPermissonFlag = true;
            SystemWindowUtils.checkForEnableFloatWindowPermisions(this);
        } else {
            periodicCheckRunServiceLock();
            startAppCheckService();
            mIsNeedCheckOverlayPermissonFlag = false;
        }
    }

    /**
     * Builds the interstitial at most once. When it loads, it reveals the gift button and its
     * label, which initView hides.
     */
    private void getInterstitialAd() {
        if(mInterstitialAd == null) {
            mInterstitialAd = AdsUtils.getFullScreenAds(this, new AdsUtils.OnAdsClosedListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLoad() {
                    if (mUnlockAppView != null){
                        mUnlockAppView.setVisibilityPromotionAdsBtn(View.VISIBLE);
                        mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void hideAppLockFeatureInGalleryFlavor() {
        // Hide AppLock feature and prevent some AppLock functionalities to run in background in Gallery Vault of AppLock
        if (FlavorHelper.isGalleryVaultFlavor()) {
            getDataManager().setIsAskLockingNewApp(false);
            getDataManager().saveIsLockIncommingCall(false);
            getDataManager().setAppLockEnable(false);
        }
    }

    /**
     * Dismissing any showing dialog first keeps repeated calls from stacking dialogs. Because the
     * dialog can't be cancelled, the user leaves it only by pressing yes, which requests overlay
     * permission.
     */
    private void requestOverlayPermission() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_notice))
                .setMessage(getString(R.string.msg_enable_app_lock_for_use))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApplicationModules.getInstant().getCheckPermissions().requestOverlayPermission(StartupActivity.this);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The empty click listener makes the splash consume touches, so the unlock view beneath can't
     * be used while it is visible. After one second, if the lock has just been unlocked, the main
     * screen opens and this activity finishes; otherwise the splash is hidden.
     */
    private void showSplashView() {
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Just to prevent user touch
            }
        });
        splashView.setVisibility(View.VISIBLE);
        splashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TimeOutUtils.isAppLockHasJustBeenUnlocked()) {
                    AppLogger.d("isAppHasJustBeenUnlocked");
                    startActivityAndFinish(mainActivity());
                } else {
                    splashView.setVisibility(View.GONE);
                }
            }
        }, TimeUnit.SECONDS.toMillis(1));
    }

    public void OnClickForgotPassword(View view){
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        startActivityNow(ForgotPassActivity.class);
    }


    /**
     * Any error is only logged, so startup continues even if the database check throws.
     */
    public void createDbIfNotExist(){
        try {
            SqliteDataController.getInstance(this).isCreatedDatabase();
        } catch (Exception e) {
            AppLogger.d("createDbIfNotExist ecetion");
        }
    }


    @Override
    public void forgotPassword() {
        startActivityNow(ForgotPassActivity.class);
    }

    /**
     * Loaded on first use and reused for every wrong attempt.
     */
    public Animation getAnimShake(){
        if(shakeAnimation == null)
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        return shakeAnimation;
    }
    @Override
    public void inflateBannerAds(FrameLayout frameLayout) {

    }


    @Override
    public void inflateBannerAds(AdView adView, FrameLayout target) {
        target.removeAllViews();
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
                AdsUtils.setIsOpeningAds(true);
                if (!NetworkUtil.isConnectInternet(BaseApplication.getInstance())) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                }
            }
        });
        target.addView(adView);
    }

    /**
     * Order matters: ads are initialised, then the splash check runs, then the setup check. The
     * return after launching SplashActivity keeps the rest of the setup from running on a
     * finishing activity. Both hand-offs use no transition and finish this screen.
     */
    public void init() {
        Class mClass;
        if (AdsUtils.isNeedShowAd()) {
            getBaseApplication().initOnCreateFullAd();
            getBaseApplication().initEmptyDataAd();
        }
        if (!AppUtils.isSplashScreenShown()) {
            mClass = SplashActivity.class;
            overridePendingTransition(0,0);
            startActivityNow(mClass);
            finish();
            return;
        }

        if (AppUtils.isAppSetupFinished()) {
            initView();
            checkPermissonAndStartServiceAlarmReceiver();
        } else {
            overridePendingTransition(0,0);
            startActivityNow(getNextActivityClass());
            finish();
        }
    }

    private AdView bottomAd;

    /**
     * Created once with the application context and cached. onDestroy destroys the banner and
     * nulls it. A successful load shows the label below the gift.
     */
    public AdView initBottomAd(Context context) {
        if (bottomAd == null) {
            bottomAd = AdsUtils.getBanner(context.getApplicationContext(), AdSize.BANNER, AdsUtils.bannerId());
            bottomAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mUnlockAppView != null){
                        mUnlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        return bottomAd;
    }


    public void initView(){
        // Clearing the stored link first makes updateLinksToMoreApps find it empty, so the link is
        // fetched again on every view setup.
        getDataManager().saveLinkToMoreApps("");
        StartupMvpModel.updateLinksToMoreApps(this);

        hideAppLockFeatureInGalleryFlavor();

        mUnlockAppView = (UnlockAppView)findViewById(R.id.view_unlock_app);
        splashView = findViewById(R.id.splash_view);

        if(!isRestartPending)
            showSplashView();

        getBaseApplication().getCacheApps();
        mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(this, R.drawable.ic_lock_default_large));
        mUnlockAppView.setOnPasswordCheckListener(this);
        mUnlockAppView.setInflaterAdsListener(this);
        mUnlockAppView.setOnGiftClickListener(this);
        mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));
        // The gift button and its label start hidden; the ad load callbacks reveal them.
        mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        mUnlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);
        // getInterstitialAd must run before initInterstialAds, or the view would receive a null
        // interstitial.
        if(!AdsUtils.isRemoveAds()){
            getInterstitialAd();
            mUnlockAppView.inflateBannerAds(initBottomAd(this));
            mUnlockAppView.initInterstialAds(mInterstitialAd);
        }
        mIsNeedCheckOverlayPermissonFlag = false;
        enableBackgroundButton = (TextView) findViewById(R.id.btn_enable_backgroud_service);
        enableBackgroundButton.setVisibility(View.GONE);
        enableBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChinaDeviceUtils.startEnableRestartService(StartupActivity.this);
                enableBackgroundButton.setVisibility(View.GONE);
            }
        });
        // The background-service button appears only on devices ChinaDeviceUtils flags and only
        // while AppCheckServices isn't running. Clicking it opens that setting and hides the
        // button.
        if(!AppCheckServices.isAmRunning(this) && ChinaDeviceUtils.isChinaDevice()) {
            enableBackgroundButton.setText(ChinaDeviceUtils.msgEnableBackgroundService(this));
            enableBackgroundButton.setVisibility(View.VISIBLE);
            enableBackgroundButton.setSelected(true);
            getDataManager().setScreenEnableBackgroundOpen(true);
        }
    }

    /**
     * Destination when setup is unfinished; subclasses can override it.
     */
    protected Class<? extends Activity> getNextActivityClass() {
        return SetupActivity.class;
    }

    /**
     * The unlocked flag is always saved, but the main screen opens only in the foreground. A
     * success that arrives while paused therefore does not launch it.
     */
    @Override
    public void onAuthenSuccess() {
        AppLogger.d( simpleClassName+"onAuthen Success: " + mIsInforeGround);
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        if (mIsInforeGround){
            startActivityClearTask(mainActivity());
        }
    }


    @Override
    public void onBackToPrevious() {
    }


    /**
     * Does nothing when ads are removed. It shows a loaded interstitial at once, warns if offline,
     * and otherwise reloads the ad behind a progress dialog. For example, if the ad loads by the
     * second one-second tick, the dialog closes and the ad shows after about two seconds. If it
     * never loads, the dialog closes after five seconds with no ad.
     */
    @Override
    public void onGiftClick(){
        if(AdsUtils.isRemoveAds())
            return;

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (!NetworkUtil.isConnectInternet(getContext())) {
                ToastUtils.show(R.string.msg_please_check_internet_connect);
                return;
            }
            // Cancelling any earlier timer keeps two countdowns from both trying to show the ad.
            cancelCountDountTimer();
            if (mInterstitialAd != null) {
                Utils.showProgress(getContext());
                mInterstitialAd.loadAd(Constants.ADS_REQUEST);
                mCountdownTimer = new CountDownTimer(TimeSpan.fromSeconds(5), TimeSpan.fromSeconds(1)) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (mInterstitialAd.isLoaded()) {
                            // Calling onFinish early dismisses progress and shows the ad;
                            // cancelling stops the remaining ticks and the normal onFinish call.
                            onFinish();
                            mCountdownTimer.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        Utils.dismissProgress();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                };
                mCountdownTimer.start();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here keeps its callbacks from touching the progress dialog or
        // showing the ad after destruction.
        cancelCountDountTimer();
        if (bottomAd != null) {
            bottomAd.destroy();
            bottomAd = null;
        }
    }

    /**
     * An OPEN_NAVIGATION_SCREEN action from the launch intent is passed on to the main screen, and
     * this activity finishes. Without it, the main screen starts in a cleared task.
     */
    @Override
    public void onPasswordConfirmed(String password) {
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        String action = getIntent().getStringExtra("action");
        if("OPEN_NAVIGATION_SCREEN".equals(action)){
            Intent intent = new Intent(this,mainActivity());
            intent.putExtra("action", action);
            startActivity(intent);
            finish();
        } else {
            startActivityClearTask(mainActivity());
        }

    }

    @Override
    public void onPasswordNotCorrect(String notice) {
        // An empty notice falls back to the generic retry text. The phone then vibrates for 100 ms
        // and the lock icon shakes; any exception from the animation is ignored.
        ToastUtils.show(TextUtils.isEmpty(notice) ? getString(R.string.please_try_again) : notice);
        ThemeUtils.vibrate(this, 100L);

        try {
            mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsInforeGround = false;
        // Fingerprint listening stops when leaving the foreground and is restarted in onResume.
        if (isFingerprintReady()) {
            mUnlockAppView.stopAuthIfEnableFinger();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the permission check after the user returns from the overlay permission screen.
        if (mIsNeedCheckOverlayPermissonFlag) {
            checkPermissonAndStartServiceAlarmReceiver();
        }
        mIsInforeGround = true;
        if (isFingerprintReady()) {
            mUnlockAppView.startAuthIfEnableFinger();
        }
    }


}
