/*
 * Runs the settings screen. It reads stored flags from the data manager and theme modules to set
 * each switch, and writes them back when the user toggles them. Row clicks arrive in onClick,
 * where some go to the SettingsPresenter (attached in onCreate, detached in onDestroy) and others
 * are handled here. Hiding the app icon goes through a secondary-password screen, and its outcome
 * returns through onActivityResult. When ads are not removed, an interstitial is preloaded for the
 * gift button and a banner is inflated. onResume re-syncs the switches with stored values each
 * time the screen returns.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.model.SettingsHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.presenter.SettingsPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.view.ConfirmRatingDialogFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.view.SettingsMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.Confirm2ndPassActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Constants;
import com.taldalia.app.photo.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.google.android.gms.ads.InterstitialAd;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

public class SettingsActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener, SettingsMvpView {
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.tv_version)
    TextView tvCurrVersion;
    @BindView(R.id.tv_current_secu_mail)
    TextView tvCurSecuMails;
    @BindView(R.id.activity_settings)
    View viewRoot;
    @BindView(R.id.switch_use_finger_print)
    SwitchCompat switchFingerPrint;
    @BindView(R.id.switch_visible_pattern)
    SwitchCompat switchVisiblePattern;
    @BindView(R.id.rlt_fingerprint)
    RelativeLayout rltFingerprint;
    @BindView(R.id.switch_enable)
    SwitchCompat switchEnableAppLocked;
    @BindView(R.id.switch_hide_applock)
    SwitchCompat switchHideAppLocked;
    @BindView(R.id.btn_gift)
    Button btnGift;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.rlt_gift)
    View rltGiftAction;
    @BindView(R.id.divider_7)
    View divGift;

    private ViewToolBar mToolbar;
    private SettingsPresenter mSettingPresenter;
    private SettingsHelper mSettingHelper;

    /**
     * Non-null only while gift waits for an interstitial to load; cancelCountDountTimer cancels it
     * and sets it back to null, so a new wait never leaves an older timer running.
     */
    private CountDownTimer mCountdownTimer;
    /**
     * Created in initViews only when ads are not removed; gift applies the same check before it
     * touches this field.
     */
    private InterstitialAd mInterstitialAd;
    private DataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The view is attached and the helper handed over before initViews registers listeners
        // that call into the presenter.
        mSettingPresenter = new SettingsPresenter();
        mSettingPresenter.attachView(this);
        mSettingHelper = new SettingsHelper(this);
        mSettingPresenter.setSettingsHelper(mSettingHelper);

        mSettingPresenter.setSettingsHelper(mSettingHelper);

        initViews();

        // Runs after initViews, which binds viewBannerAds, the container that loadBannerAdds
        // fills.
        mSettingPresenter.checkForLoadBannerAds();
    }

    private void initViews() {
        // Binding must come first, because every @BindView field used below is null until this
        // call.
        ButterKnife.bind(this);
        mDataManager = ApplicationModules.getInstant().getDataManager();
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_settings));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);

        // The version label is formatted with a fixed literal rather than a value read from the
        // package.
        tvCurrVersion.setText(MyTextUtils.format(getString(R.string.mgs_version_app), "1.1"));

        // One remove-ads flag controls both the interstitial preload and whether the gift row is
        // shown at all.
        if (!AdsUtils.isRemoveAds()) {
            loadInterstitialAds();
            rltGiftAction.setVisibility(View.VISIBLE);
        } else {
            rltGiftAction.setVisibility(View.GONE);
        }

        switchEnableAppLocked.setChecked(mDataManager.isAppLockEnabled());
        // The listener is attached after the initial setChecked, so loading the stored value does
        // not trigger an enable or disable request.
        switchEnableAppLocked.setOnCheckedChangeListener((buttonView, isChecked) -> mSettingPresenter.enableAppLock(isChecked));

        switchVisiblePattern.setChecked(getThemeModules().isPatternVisibleOnDrawing(SettingsActivity.this));
        switchVisiblePattern.setOnCheckedChangeListener((buttonView, isChecked) -> getThemeModules().setIsPatternVisibleOnDrawing(SettingsActivity.this, isChecked));

        // Devices reporting NOT_SUPPORT hide the whole fingerprint row. Any other status shows it,
        // including states where no fingerprint is ready yet.
        FingerPrintStatus fingerPrintStatus = ThemeAndroidUtils.myFingerPrintStatus(SettingsActivity.this);
        if (fingerPrintStatus == FingerPrintStatus.NOT_SUPPORT) {
            rltFingerprint.setVisibility(View.GONE);
        } else {
            rltFingerprint.setVisibility(View.VISIBLE);
            switchFingerPrint.setChecked(getThemeModules().isEnableUseFingerPrint(SettingsActivity.this));
            // Unchecking always saves false. Checking saves true only when the status is
            // READY_FOR_USE; otherwise confirmOpenFingerPrintDialog decides what is saved.
            switchFingerPrint.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked) {
                    getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, false);
                } else {
                    if (ThemeAndroidUtils.myFingerPrintStatus(SettingsActivity.this) != FingerPrintStatus.READY_FOR_USE) {
                        confirmOpenFingerPrintDialog();
                    } else {
                        getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, true);
                    }
                }
            });
        }

        // The switch reflects KEY_APP_ICON_IS_HIDED, the same key that handleClickHideApplock and
        // onActivityResult read and write.
        switchHideAppLocked.setChecked(getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false));
        switchHideAppLocked.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A direct toggle of the switch goes straight to the data manager, without the
            // secondary-password steps that the hide row's button runs.
            getDataManager().setIsHideAppInLauncherDevice(isChecked);
        });

        // Gift controls start visible; gift hides them again when an ad fails to load within its
        // wait.
        MyViewUtils.setVisibility(View.VISIBLE, btnGift, divGift, imgGift);
    }

    private void loadInterstitialAds() {
        // Both callbacks are empty, so closing or loading the ad changes nothing on this screen.
        mInterstitialAd = AdsUtils.getFullScreenAds(this, new AdsUtils.OnAdsClosedListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoad() {
            }
        });
    }

    private void sendFeedback() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
        try {
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_for_app) + " " + getString(R.string.app_name));
            startActivity(Intent.createChooser(intent, "Send email..."));
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Each row button is routed here. Rows that mirror a switch flip it, and setChecked then fires
     * that switch's listener.
     */
    @OnClick({R.id.btn_change_password, R.id.btn_change_security_mail, R.id.btn_enable_app_lock, R.id.btn_visible_pattern, R.id.btn_use_fingerprint, R.id.btn_gift, R.id.btn_rate_app, R.id.btn_share_app, R.id.btn_more_apps, R.id.btn_hide_applock})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_password:
                mSettingPresenter.changePassword();
                break;
            case R.id.btn_change_security_mail:
                mSettingPresenter.changeSecurityMail();
                break;
            case R.id.btn_more_apps:
                mSettingPresenter.moreApps();
                break;
            case R.id.btn_share_app:
                mSettingPresenter.shareApp();
                break;
            case R.id.btn_rate_app:
                mSettingPresenter.rateApp();
                break;
            case R.id.btn_use_fingerprint:
                // Flipping the switch runs its listener, so the enrollment check and the saving
                // happen there.
                switchFingerPrint.setChecked(!switchFingerPrint.isChecked());
                break;
            case R.id.btn_visible_pattern:
                switchVisiblePattern.setChecked(!switchVisiblePattern.isChecked());
                getThemeModules().setIsPatternVisibleOnDrawing(SettingsActivity.this, switchVisiblePattern.isChecked());
                break;
            case R.id.btn_enable_app_lock:
                switchEnableAppLocked.setChecked(!switchEnableAppLocked.isChecked());
                mSettingPresenter.enableAppLock(switchEnableAppLocked.isChecked());
                break;
            case R.id.btn_gift:
                mSettingPresenter.gift();
                break;
            case R.id.btn_hide_applock:
                handleClickHideApplock();
                break;
        }
    }

    /**
     * handleClick hide applock
     */
    private void handleClickHideApplock() {
        // The stored flag decides the direction: a hidden icon needs the secondary password
        // confirmed before it is shown again, and a visible one needs a password set up first.
        if (getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false)) {
            //App icon is hidden: confirm the secondary password before showing it again
            Intent intent = new Intent(this, Confirm2ndPassActivity.class);
            startActivityForResult(intent, 14122);
        } else {
            //no applications are locked
            if (getDataManager().getAppsLocked().size() == 0) {
                ToastUtils.show(R.string.lock_at_least_1_app_to_enable_hide_my_self);
                return;
            }

            //Ask the user to set up a secondary password
            DialogUtils.showConfirmDialog(this, R.string.plz_setup_secondary_password, (dialog, which) -> {
                Intent startIntent = new Intent(this, ThemeStoreActivity.class);
                startIntent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
                startActivityForResult(startIntent, 14121);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed password screen leaves the switch and the stored flag unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // secondary password set up: hide the app icon
            case 14121:
                // setChecked also fires the switch listener, which saves the same value under
                // KEY_APP_ICON_IS_HIDED.
                switchHideAppLocked.setChecked(true);
                getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", true);
                ToastUtils.show(R.string.app_icon_will_be_hide_in_a_few_seconds);
                // The flag and the switch are updated before the icon itself is hidden, so the
                // switch matches the flag when the screen resumes.
                AppUtils.setAppIconVisibility(this, false);
                break;
            // secondary password confirmed: show the app icon
            case 14122:
                // Unchecking also fires the switch listener, which passes false to the launcher
                // setting before the explicit save and the icon change below.
                switchHideAppLocked.setChecked(false);
                getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                ToastUtils.show(R.string.app_icon_will_be_shown);
                AppUtils.setAppIconVisibility(this, true);
                break;
        }


    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toolbar listener is cleared and any gift timer is cancelled, so neither calls back
        // into this activity after destruction. The presenter is detached last.
        mToolbar.setItfToolbarClickListener(null);
        cancelCountDountTimer();
        mSettingPresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The restore email may have changed on another screen, so it is reread on each resume; an
        // empty value hides the label.
        String securiMail = getThemeModules().getRestoreEmail(SettingsActivity.this);
        tvCurSecuMails.setVisibility(MyTextUtils.isEmpty(securiMail) ? View.GONE : View.VISIBLE);
        tvCurSecuMails.setText(securiMail);

        // Fingerprint use can be saved as on while the device is not READY_FOR_USE, for example
        // when the user accepted confirmOpenFingerPrintDialog but came back without enrolling. In
        // that case the flag is turned off here.
        if (ThemeAndroidUtils.myFingerPrintStatus(SettingsActivity.this) != FingerPrintStatus.READY_FOR_USE && getThemeModules().isEnableUseFingerPrint(SettingsActivity.this)) {
            switchFingerPrint.setChecked(false);
            getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, false);
        }

        // Re-syncing fires the attached listeners only for switches whose state differs from the
        // stored value.
        switchEnableAppLocked.setChecked(mDataManager.isAppLockEnabled());
        switchVisiblePattern.setChecked(getThemeModules().isPatternVisibleOnDrawing(SettingsActivity.this));
        switchHideAppLocked.setChecked(getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false));
    }

    @Override
    public void shareApp() {
        // Rapid repeated taps are ignored, so only one chooser opens.
        if (MyViewUtils.isFastDoubleClick()) return;
        // Any exception from building or starting the share chooser is swallowed, and the screen
        // stays as it was.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String strShareMessage = "\n" + getString(R.string.msg_share_app) + "\n\n";

            shareIntent.putExtra(Intent.EXTRA_TEXT, strShareMessage + "https://play.google.com/store/apps/details?id=com.taldalia.app.photo.applock.fingerprint.pro" + "\n\n");
            startActivity(Intent.createChooser(shareIntent, getString(R.string.title_choose_one)));
        } catch (Exception e) {
        }
    }

    @Override
    public void rateApp() {
        // A like opens the store page of the package named below; a dislike opens the feedback
        // email instead.
        ConfirmRatingDialogFragment fragment = new ConfirmRatingDialogFragment();
        fragment.setListener(new ConfirmRatingDialogFragment.OnUserConfirmRatingListener() {
            @Override
            public void onUserConfirm() {
                String packageName = "com.taldalia.app.photo.applock.fingerprint.pro";
                AppLogger.d("rateApp: " + packageName);
                MyViewUtils.openAppInStore(SettingsActivity.this, packageName);
            }

            @Override
            public void onUserClickDislike() {
                sendFeedback();
            }
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void moreApp() {
        try {
            // The store app's market URI is tried first. If no activity handles it, the same
            // developer page opens over https.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + "Example+Apps+Studio")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example+Apps+Studio")));
        }
    }

    @Override
    public void changePassword() {
        startActivityNow(ThemeStoreActivity.class);
    }

    @Override
    public void gift() {
        // Nothing happens once ads are removed, matching initViews, which never creates an
        // interstitial in that case.
        if (AdsUtils.isRemoveAds()) return;

        // An ad that is already loaded is shown at once; otherwise one load is started and polled
        // for up to five seconds.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // Without a connection, the toast is shown and no load or timer starts.
            if (!NetworkUtil.isConnectInternet(this)) {
                Utils.showToast(getApplicationContext(), getString(R.string.msg_please_check_internet_connect));
                return;
            }

            Utils.showProgress(this);
            mInterstitialAd.loadAd(Constants.ADS_REQUEST);
            cancelCountDountTimer();
            // A five-second window that ticks each second. For example, an ad that loads after two
            // seconds is shown at the next tick rather than after the full five.
            mCountdownTimer = new CountDownTimer(TimeSpan.fromSeconds(5), TimeSpan.fromSeconds(1)) {
                @Override
                public void onFinish() {
                    Utils.dismissProgress();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        // A load that has not finished in time hides the gift button, divider and
                        // icon.
                        MyViewUtils.setVisibility(View.INVISIBLE, btnGift, divGift, imgGift);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (mInterstitialAd.isLoaded()) {
                        // cancel stops further ticks and the timer's own finish, so onFinish runs
                        // once, through this call.
                        cancel();
                        this.onFinish();
                    }
                }
            };

            mCountdownTimer.start();
        }
    }

    private void cancelCountDountTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    @Override
    public void changeSecurityMail() {

        // The dialog opens prefilled with the currently stored restore email.
        ChangeSecurityMailDialog dialog = ChangeSecurityMailDialog.newInstance(getThemeModules().getRestoreEmail(SettingsActivity.this));
        dialog.setChangeSecurityMailListener(new ChangeSecurityMailDialog.ChangeSecurityMailListener() {
            @Override
            public void changeMail(String curMail) {
                // The label is updated from the new value right away, hidden when the new email is
                // empty, instead of waiting for onResume.
                mSettingPresenter.saveNewSecurityEmail(curMail);
                Utils.showToast(SettingsActivity.this, getString(R.string.msg_success));
                tvCurSecuMails.setText(curMail);
                tvCurSecuMails.setVisibility(MyTextUtils.isEmpty(curMail) ? View.GONE : View.VISIBLE);
            }
        });
        MyViewUtils.showDialogFragment(this, dialog, "ChangeSecurityMailDialog");

    }

    @Override
    public void enableAppLock(boolean isEnable) {
        // dismissDialog is called before the inherited alertDialog field is given a new dialog.
        dismissDialog();
        // Enabling needs no confirmation; only disabling shows the warning.
        if (isEnable) {
            mSettingPresenter.setEnableAppLock(true);
            return;
        }

        // The dialog is not cancelable, so the user must pick Disable or Keep. The switch stays
        // unchecked until one is chosen.
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_warning))
                .setMessage(getString(R.string.msg_disable_app_lock_2))
                .setNegativeButton(getString(R.string.action_disable), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mSettingPresenter.setEnableAppLock(false);
                    }
                })
                .setPositiveButton(getString(R.string.action_keep_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Keeping the lock re-checks the switch, which fires its listener with
                        // true and passes that to the presenter's enableAppLock.
                        switchEnableAppLocked.setChecked(true);
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void confirmOpenFingerPrintDialog() {
        dismissDialog();
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.action_use_finger_print))
                .setMessage(getString(R.string.msg_at_least_one_fingerprint))
                .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // True is saved before the system security settings open. onResume turns
                        // it back off if the device is still not READY_FOR_USE when the user
                        // returns.
                        getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, true);
                        FingerPrintUtils.openSecuritySettings(SettingsActivity.this);
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Cancel unchecks the switch, and its listener then saves false as well.
                        switchFingerPrint.setChecked(false);
                        getThemeModules().saveIsUseFingerPrint(SettingsActivity.this, false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void loadBannerAdds() {
        // No banner is inflated once ads are removed.
        if (!AdsUtils.isRemoveAds()) {
            // The banner is inflated in a later message on this thread rather than inside the
            // current call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AdsUtils.inflateSmartBannerAds(SettingsActivity.this, viewBannerAds);
                }
            });
        }
    }
}
