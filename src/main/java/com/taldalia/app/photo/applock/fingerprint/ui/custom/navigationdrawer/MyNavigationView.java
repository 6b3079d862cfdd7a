/*
 * Builds the settings side drawer of the main screen. Each toggle or action row is bound from the
 * layout and filled with its stored state in initViews. A tap goes through onViewClicked to a
 * handler, which writes the new value to the data manager, the theme modules or the theme
 * preferences and then updates the row. The view must be hosted by MainActivity, because initViews
 * casts its context to it and every handler reaches preferences, fragments and navigation through
 * that activity. The view also serves as the SettingsMvpView of a SettingsPresenter that it
 * creates and attaches itself, and the email, password, more-apps, share and rate rows are
 * forwarded to that presenter. onActivityResume reruns initViews so the rows pick up changes made
 * outside the app, such as a revoked device admin or removed fingerprints.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom.navigationdrawer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.ui.base.dialog.BaseDialogFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.BaseCustomView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.intruder.IntruderManagerActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.intruder.IntruderMvpModel;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.model.SettingsHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.presenter.SettingsPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.view.AutoLockTimeOutChooserDialogFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.view.HideMySelfGuideDialogFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.view.IntruderCountChooserDialogFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.view.SettingsMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AppConstants;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;
import com.taldalia.app.photo.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Vector;

/**
 * Drawer view that also plays the settings view role, so the same instance receives both row
 * clicks and the SettingsMvpView calls such as enableAppLock or rateApp.
 */
public class MyNavigationView extends BaseCustomView implements SettingsMvpView {

    /**
     * These fields hold rows from the layout named by getLayoutResource, injected by ButterKnife
     * through their ids. The handlers treat a row's checked state as the current setting and flip
     * it on tap.
     */
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.item_change_email)
    NavigationItem itemChangeEmail;
    @BindView(R.id.item_enable_applock)
    NavigationItem itemEnableApplock;
    @BindView(R.id.item_change_pass)
    NavigationItem itemChangePass;
    @BindView(R.id.item_lock_incomming_call)
    NavigationItem itemLockIncomingCall;
    @BindView(R.id.item_visible_pattern)
    NavigationItem itemVisiblePattern;
    @BindView(R.id.item_use_finger_print)
    NavigationItem itemUseFingerPrint;
    @BindView(R.id.item_intruder_selfie)
    NavigationItem itemIntruderSelfie;
    @BindView(R.id.item_intruder_manager)
    NavigationItem itemIntruderManager;
    @BindView(R.id.item_prevent_uninstall)
    NavigationItem itemPreventUninstall;
    @BindView(R.id.item_get_pro_version)
    NavigationItem itemGetProVersion;
    @BindView(R.id.item_hide_myself)
    NavigationItem itemHideMyself;
    @BindView(R.id.item_private_photo)
    NavigationItem itemPrivatePhoto;
    @BindView(R.id.item_private_video)
    NavigationItem itemPrivateVideo;
    @BindView(R.id.item_ask_locking_new_app)
    NavigationItem itemAskLockNewApp;
    @BindView(R.id.item_auto_lock_time_out)
    NavigationItem itemAutoLockTimeOut;
    @BindView(R.id.item_more_app)
    NavigationItem itemMoreApp;
    @BindView(R.id.item_themes)
    NavigationItem itemThemes;
    @BindView(R.id.item_rate)
    NavigationItem itemRate;
    @BindView(R.id.item_share)
    NavigationItem itemShare;
    @BindView(R.id.item_show_system_apps)
    NavigationItem itemShowSystemApps;
    @BindView(R.id.item_ads)
    NavigationItem itemAds;

    /**
     * Set by casting the context in initViews, so every handler below requires initViews to have
     * run first.
     */
    private MainActivity mainActivity;
    /**
     * The only dialog kept in a field, so that dismissConfirmActionDialog can close it before the
     * fingerprint or app-lock dialogs open a new one. The usage-access, prevent-uninstall and
     * hide-myself dialogs are not tracked here.
     */
    private AlertDialog mConfirmActionDialog;
    private SettingsHelper mSettingHelper;
    /**
     * Cached in initViews from the same ApplicationModules singleton that dataManager() reads on
     * each call, so both refer to the same stored settings.
     */
    private DataManager mDataManager;
    private SettingsPresenter mSettingPresenter;

    public MyNavigationView(Context context) {
        super(context);
    }

    public MyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shown when prevent-uninstall needs usage access. The dialog cannot be cancelled by tapping
     * outside, so the user has to pick a button. Allow only opens the system usage access screen,
     * and the user must tap the prevent-uninstall row again afterwards.
     */
    private void actionWithNotYetUseDataAccess() {
        DialogUtils.getConfirmDialog(getContext())
                .setTitle(getContext().getString(R.string.title_notice))
                .setMessage(getContext().getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(R.string.action_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        MyViewUtils.startUsageAccessSettings(mainActivity);
                    }
                })
                .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private DataManager dataManager() {
        return ApplicationModules.getInstant().getDataManager();
    }

    /**
     * Order of steps: drop device admin first, then clear the stored prevent-uninstall flag, then
     * uncheck the row, so the flag and the switch both reflect the admin that was just removed.
     */
    private void disableDeviceAdmin() {
        policyManager().disableAdmin();
        Utils.setPreventUnInstallApp(false);
        updatePrevenUnInstallUi(false);
    }

    private void handleChangeLanguage() {
        // concat subscribes to the SIM source first and reaches the IP lookup only when the SIM
        // source completes without yielding a non-empty code. first("US") takes the first code
        // that survives the filter, or "US" when both sources finish empty. For example, a SIM
        // value of "" followed by an IP value of "VN" shows the dialog for "VN". An error in
        // either source also ends in "US", and an error from the SIM source means the IP lookup is
        // never tried. The lookups run on the io scheduler, and the dialog is shown on the main
        // thread.
        Observable.concat(LocaleManager.getCountryBySim(getContext()), LocaleManager.getCountryByIp())
                .filter(countryCode -> !TextUtils.isEmpty(countryCode))
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> LocaleManager.showDialog(mainActivity, s, false),
                        e -> LocaleManager.showDialog(mainActivity, "US", false));
    }

    /**
     * When the icon is already hidden, a tap shows it again at once, with no dialog. Hiding needs
     * at least one locked app, and it also needs confirmation in the guide dialog. The flag is
     * saved and the switch checked only in the confirm callback, so closing the guide leaves the
     * icon visible.
     */
    private void handleClickHideMySelf() {
        if (mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false)) {
            refreshUiItemHideMySelf(false);
            mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
            ToastUtils.show(R.string.app_icon_will_be_shown);
            AppUtils.setAppIconVisibility(mainActivity, true);
            return;
        }

        if (mainActivity.getDataManager().getAppsLocked().size() == 0) {
            // show toast for information - do not allow to use feature
            ToastUtils.show(R.string.lock_at_least_1_app_to_enable_hide_my_self);
            return;
        }

        HideMySelfGuideDialogFragment fragment = new HideMySelfGuideDialogFragment();
        fragment.setDialogListener(new BaseDialogFragment.DialogListener() {
            @Override
            public void onClickConfirm() {
                refreshUiItemHideMySelf(true);
                mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", true);
                ToastUtils.show(R.string.app_icon_will_be_hide_in_a_few_seconds);
                AppUtils.setAppIconVisibility(mainActivity, false);
            }
        });
        // The fragment is shown with an empty tag, so it cannot be looked up by tag later.
        fragment.show(mainActivity.getSupportFragmentManager(), "");
    }

    private void handleClickIntruderManager() {
        mainActivity.startActivityNow(IntruderManagerActivity.class);
    }

    /**
     * Flips the row and saves the result under the same theme-preferences key that initViews
     * reads. The count chooser opens only when capture is being turned on; turning it off just
     * saves false.
     */
    private void handleClickIntruderSelfie() {
        boolean newValue = !itemIntruderSelfie.isChecked();
        PreferencesThemeHelper.getInstance(getContext()).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", newValue);
        itemIntruderSelfie.setChecked(newValue);
        if (newValue) {
            IntruderCountChooserDialogFragment dialogFragment = new IntruderCountChooserDialogFragment();
            dialogFragment.show(mainActivity.getSupportFragmentManager(), "");
        }
    }

    /**
     * In the gallery flavor, or when the Settings app is already locked, the admin toggle happens
     * at once. Otherwise three steps must pass in order: app lock must be enabled, usage access
     * must be granted, and the user must agree to lock the Settings app. lockSettingsApp runs
     * before the admin toggle, so refreshPreventUnInstallApps later finds Settings locked and
     * keeps the admin.
     */
    private void handleClickPreventUninstall() {
        if (Utils.isSettingsAppLocked() || FlavorHelper.isGalleryVaultFlavor()) {
            handleSettingDeviceAdmin();
            return;
        }

        if (!dataManager().isAppLockEnabled()) {
            ToastUtils.show(R.string.please_enable_applock_for_use_this_func);
            return;
        }

        if (!Utils.isEnableUseDataAccess()) {
            actionWithNotYetUseDataAccess();
            return;
        }

        DialogUtils.showConfirmDialog(mainActivity, R.string.prevent_uninstall_request_lock_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.lockSettingsApp();
                handleSettingDeviceAdmin();
            }
        });
    }

    private void handleSetAutoLockTimeOut() {
        AutoLockTimeOutChooserDialogFragment dialogFragment = AutoLockTimeOutChooserDialogFragment.getInstance();
        dialogFragment.show(mainActivity.getSupportFragmentManager(), "AutoLockTimeOutChooserDialogFragment");
    }

    /**
     * Acts as a toggle. When admin is active it is dropped and the row unchecked right away. When
     * it is not active, only the request is started; the row is synced on the next initViews
     * through updatePreventUninstallStatus.
     */
    private void handleSettingDeviceAdmin() {
        if (policyManager().isAdminActive()) {
            disableDeviceAdmin();
        } else {
            mainActivity.requestDeviceAdmin();
        }
    }

    /**
     * Flips the row, stores the new value and reloads the app list so it matches. Note that each
     * initViews run resets this value to false and hides the row.
     */
    private void handleShowHideSystemApp() {
        boolean isShowedSystemApps = itemShowSystemApps.isChecked();
        itemShowSystemApps.setChecked(!isShowedSystemApps);
        mainActivity.getDataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", !isShowedSystemApps);
        mainActivity.reloadListApps();
    }

    /**
     * Saves the inverse, then reads it back from the data manager, so the switch shows what was
     * actually stored rather than the assumed result.
     */
    private void handleSwitchAskingLockNewApp() {
        boolean value = itemAskLockNewApp.isChecked();
        dataManager().setIsAskLockingNewApp(!value);
        itemAskLockNewApp.setChecked(dataManager().isAskLockingNewApp());
    }

    private void handleSwitchEnableApplock() {
        enableAppLock(!itemEnableApplock.isChecked());
    }

    /**
     * Turning off always saves false. Turning on saves true only when the sensor reports
     * READY_FOR_USE; otherwise it opens the enrolment dialog. In both cases the row is set to
     * isChecked, and the dialog's cancel button is what unchecks it again and saves false.
     */
    private void handleUseFingerPrint(boolean isChecked) {
        if (!isChecked) {
            mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
        } else {
            if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) != FingerPrintStatus.READY_FOR_USE) {
                // open security settings
                confirmOpenFingerPrintDialog();
            } else {
                // turn on finger print features
                mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, true);
            }
        }

        itemUseFingerPrint.setChecked(isChecked);
    }

    /**
     * In the gallery flavor, the four app-lock-only rows are hidden; in every other flavor they
     * are shown.
     */
    private void hideAppLockFeatureInGalleryFlavor() {
        MyViewUtils.setVisibility(FlavorHelper.isGalleryVaultFlavor() ? View.GONE : View.VISIBLE,
                itemAskLockNewApp, itemLockIncomingCall, itemEnableApplock, itemAutoLockTimeOut);
    }

    private void hideRateAppAction() {
        itemRate.setVisibility(Utils.ignoreRateMe(getContext()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs after initViews has already checked the row from the saved preference, and it may
     * override that. Example: the user enabled fingerprint and later removed all fingerprints in
     * system settings. The status is then not READY_FOR_USE, so the preference is saved as false,
     * and the row stays visible but unchecked. Only NOT_SUPPORT removes the row entirely.
     */
    private void initFingerPrintOption() {
        // reset status app finger print app lock if user disable finger on device setting
        if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) != FingerPrintStatus.READY_FOR_USE) {
            if (mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity)) {
                itemUseFingerPrint.setChecked(false);
                mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
            }
        }

        if (ThemeAndroidUtils.myFingerPrintStatus(mainActivity) == FingerPrintStatus.NOT_SUPPORT) {
            itemUseFingerPrint.setVisibility(View.GONE);
        } else {
            itemUseFingerPrint.setVisibility(View.VISIBLE);
            itemUseFingerPrint.setChecked(mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity));
        }
    }

    /**
     * The row is visible only for theme type 0. Its checked state is still synced from the theme
     * modules when it is hidden.
     */
    private void initOptionVisiblePattern() {
        itemVisiblePattern.setVisibility(mainActivity.getThemeModules().getCurrentTypeTheme(mainActivity) == 0 ? VISIBLE : GONE);
        itemVisiblePattern.setChecked(mainActivity.getThemeModules().isPatternVisibleOnDrawing(mainActivity));
    }

    private PolicyManager policyManager() {
        return PolicyManager.getInstance(mainActivity);
    }

    private void refreshUiItemHideMySelf() {
        refreshUiItemHideMySelf(mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED", false));
    }

    /**
     * The switch shows whether the launcher icon is hidden; the option stays in the drawer both
     * ways, so the icon can be hidden and shown again.
     */
    private void refreshUiItemHideMySelf(boolean isHided) {
        itemHideMyself.setChecked(isHided);
    }

    /**
     * The report body is the localized report text joined by a space to the English app name and a
     * version suffix, and it is handed to Utils.sendReport.
     */
    private void report() {
        String bodyInfo = mainActivity.getString(R.string.report_problem_for) + " " + mainActivity.getString(R.string.app_name_en) + " v1.1";
        Utils.sendReport(mainActivity, "support@mail.example", bodyInfo);
    }

    private void setVisiblePatternDrawing(boolean isVisibility) {
        mainActivity.getThemeModules().setIsPatternVisibleOnDrawing(mainActivity, isVisibility);
    }

    /**
     * Only the app-lock-2 flavor asks the service to leave the foreground. It does this by sending
     * an intent with that action through startService, not by calling stopService.
     */
    private void stopForgeGroundService() {
        if (FlavorHelper.isAppLock2Flavor()) {
            Intent stopServiceIntent = new Intent(mainActivity, AppCheckServices.class);
            stopServiceIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            mainActivity.startService(stopServiceIntent);
        }
    }

    /**
     * The intruder manager row appears only when the returned album holds at least one photo, and
     * it is hidden when the list is empty.
     */
    private void updateIntruderManagerStatus() {
        IntruderMvpModel.getIntruderPhotos(new Consumer<MediaAlbum>() {
            @Override
            public void accept(MediaAlbum mediaAlbum) {
                Vector<MediaObj> mediaObjects = mediaAlbum.getMediaList();
                itemIntruderManager.setVisibility(mediaObjects.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Rereads the real admin state on every initViews, so an admin revoked from system settings
     * also clears the stored flag and the switch.
     */
    private void updatePreventUninstallStatus() {
        boolean hasDeviceAdminAccess = policyManager().isAdminActive();
        Utils.setPreventUnInstallApp(hasDeviceAdminAccess);
        updatePrevenUnInstallUi(hasDeviceAdminAccess);
    }

    @Override
    protected void initViews() {
        // Throws ClassCastException if this view is inflated in any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getContext();
        DebugLog.logD("NavigationView initView");
        scrollView.setVerticalScrollBarEnabled(false);

        // A new presenter is created and attached on every initViews call, including each one that
        // comes from onActivityResume.
        mSettingPresenter = new SettingsPresenter();
        mSettingPresenter.attachView(this);
        mSettingHelper = new SettingsHelper(mainActivity);
        mSettingPresenter.setSettingsHelper(mSettingHelper);
        mSettingPresenter.setSettingsHelper(mSettingHelper);
        mDataManager = ApplicationModules.getInstant().getDataManager();

        // The email row's second line shows the stored restore email, and changeMailSuccess
        // updates it later.
        String mail = mainActivity.getThemeModules().getRestoreEmail(mainActivity);
        itemChangeEmail.setText2(mail);
        itemEnableApplock.setChecked(mDataManager.isAppLockEnabled());
        hideAppLockFeatureInGalleryFlavor();
        itemAskLockNewApp.setChecked(mDataManager.isAskLockingNewApp());
        itemUseFingerPrint.setChecked(mainActivity.getThemeModules().isEnableUseFingerPrint(mainActivity));
        itemLockIncomingCall.setChecked(mDataManager.isLockIncommingCall());
        refreshUiItemHideMySelf();
        // Each run stores false for showing system apps and hides that row, so a value chosen
        // through handleShowHideSystemApp lasts only until the next initViews.
        dataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", false);
        itemShowSystemApps.setVisibility(GONE);
        // intruder
        itemIntruderSelfie.setChecked(PreferencesThemeHelper.getInstance(mainActivity).getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false));
        updatePreventUninstallStatus();
        updateIntruderManagerStatus();
        hideRateAppAction();
        initFingerPrintOption();
        initOptionVisiblePattern();

        itemGetProVersion.setVisibility(GONE);

        // The version text comes from a format string resource filled with a literal rather than
        // read from the package info.
        tvVersion.setText(MyTextUtils.format(mainActivity.getString(R.string.mgs_version_app), "1.1"));
    }

    /**
     * Clears the reference only when the dialog was showing, so a dialog that was already
     * dismissed keeps its reference until it is replaced.
     */
    protected void dismissConfirmActionDialog() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
    }

    /**
     * The presenter saves the new email; this view then shows a success toast and updates the row
     * text, without checking the saved result.
     */
    public void changeMailSuccess(String emailNew) {
        mSettingPresenter.saveNewSecurityEmail(emailNew);
        Utils.showToast(mainActivity, mainActivity.getString(R.string.msg_success));
        itemChangeEmail.setText2(emailNew);
    }

    @Override
    public void changePassword() {
        mainActivity.startChangeTypeLock();
    }

    @Override
    public void changeSecurityMail() {
        ChangeSecurityMailDialog changeSecurityMailDialog = ChangeSecurityMailDialog.newInstance(mainActivity.getThemeModules().getRestoreEmail(mainActivity));
        MyViewUtils.showDialogFragment(mainActivity, changeSecurityMailDialog, "ChangeSecurityMailDialog");
    }

    /**
     * Any tracked dialog is closed first. OK saves the preference as true before sending the user
     * to security settings to enrol a fingerprint. When the user comes back, initFingerPrintOption
     * resets the preference to false if the sensor is still not ready. Cancel unchecks the row and
     * saves false.
     */
    public void confirmOpenFingerPrintDialog() {
        // dismiss dialog if necessary
        dismissConfirmActionDialog();
        // show dialog
        mConfirmActionDialog = new AlertDialog.Builder(mainActivity).setTitle(mainActivity.getString(R.string.action_use_finger_print))
                .setMessage(mainActivity.getString(R.string.msg_at_least_one_fingerprint))
                .setPositiveButton(mainActivity.getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, true);
                        FingerPrintUtils.openSecuritySettings(mainActivity);
                    }
                })
                .setNegativeButton(mainActivity.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        itemUseFingerPrint.setChecked(false);
                        mainActivity.getThemeModules().saveIsUseFingerPrint(mainActivity, false);
                    }
                }).setCancelable(false).show();
    }

    /**
     * The row is checked to the requested value before anything else, as an optimistic update.
     * Enabling saves the value, starts AppCheckServices and reloads the main data. Disabling only
     * opens a warning that cannot be cancelled by tapping outside. The warning text gets an extra
     * line when the app icon is hidden.
     */
    @Override
    public void enableAppLock(boolean isEnable) {
        // dismiss dialog if necessary
        dismissConfirmActionDialog();
        // update state
        itemEnableApplock.setChecked(isEnable);

        // show confirm dialog
        String message = mainActivity.getString(R.string.msg_disable_app_lock_2);
        if (isEnable) {
            mDataManager.setAppLockEnable(isEnable);

            AppCheckServices.startMy(mainActivity);
            // The Handler is bound to the calling thread's looper, which is the UI thread for a
            // click, and reloadData runs 200 ms after the service start is requested instead of
            // immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainActivity.reloadData();
                }
            }, 200);

        } else {
            // The one-argument getBoolean overload is used here, while the other reads of this key
            // pass an explicit default of false.
            final String cont = mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED") ? (message + "\n" + mainActivity.getString(R.string.confirm_disable_applock_hide_myself)) : message;
            mConfirmActionDialog = new AlertDialog.Builder(mainActivity).setTitle(mainActivity.getString(R.string.title_warning)).setMessage(cont)
                    .setNegativeButton(mainActivity.getString(R.string.action_disable), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disable path, in order: turn app lock off through the presenter,
                            // uncheck the row, stop the foreground service, drop device admin,
                            // show the icon again if it was hidden, then reload the main data.
                            dialog.cancel();
                            mSettingPresenter.setEnableAppLock(false);
                            itemEnableApplock.setChecked(false);
                            stopForgeGroundService();
                            disableDeviceAdmin();
                            if (mainActivity.getDataManager().getBoolean("KEY_APP_ICON_IS_HIDED")) {
                                refreshUiItemHideMySelf(false);
                                mainActivity.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                                ToastUtils.show(R.string.app_icon_will_be_shown);
                                AppUtils.setAppIconVisibility(mainActivity, true);
                            }
                            mainActivity.reloadData();
                        }
                    }).setPositiveButton(mainActivity.getString(R.string.action_keep_it), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Keeping app lock only re-checks the row; the stored setting was
                            // never changed on this path.
                            dialog.cancel();
                            itemEnableApplock.setChecked(true);
                        }
                    }).setCancelable(false).show();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_navigation_view;
    }

    @Override
    public void gift() {
        mainActivity.showPromotionAd();
    }

    /**
     * The body is empty, so no banner is loaded by this view.
     */
    @Override
    public void loadBannerAdds() {
    }

    @Override
    public void moreApp() {
        MainHelper.moreApp(mainActivity);
    }

    /**
     * Reruns the full initialisation, so every row is reread from storage and the sensor and admin
     * checks are repeated.
     */
    public void onActivityResume() {
        initViews();
    }

    /**
     * ButterKnife wires every listed id to this method. An id that matches no case below falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.item_change_pass, R.id.item_change_email, R.id.item_enable_applock, R.id.item_ask_locking_new_app, R.id.item_show_system_apps, R.id.item_get_pro_version, R.id.item_lock_incomming_call, R.id.item_hide_myself, R.id.item_private_photo, R.id.item_private_video, R.id.item_more_app, R.id.item_themes, R.id.item_intruder_manager, R.id.item_prevent_uninstall, R.id.item_rate, R.id.item_share, R.id.item_intruder_selfie, R.id.item_auto_lock_time_out, R.id.item_visible_pattern, R.id.item_use_finger_print, R.id.item_language, R.id.item_report, R.id.item_ads, 2131296835})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_change_email:
                mSettingPresenter.changeSecurityMail();
                break;
            case R.id.item_enable_applock:
                handleSwitchEnableApplock();
                break;
            case R.id.item_change_pass:
                mSettingPresenter.changePassword();
                break;
            case R.id.item_private_photo:
                mainActivity.toActivityNow(PrivatePhotoActivity.class);
                break;
            case R.id.item_private_video:
                mainActivity.toActivityNow(PrivateVideoActivity.class);
                break;
            case R.id.item_lock_incomming_call:
                // Read, save the inverse, then read again, the same pattern as
                // handleSwitchAskingLockNewApp, so the row mirrors the stored value.
                boolean value = dataManager().isLockIncommingCall();
                dataManager().saveIsLockIncommingCall(!value);
                itemLockIncomingCall.setChecked(dataManager().isLockIncommingCall());
                break;
            case R.id.item_ask_locking_new_app:
                handleSwitchAskingLockNewApp();
                break;
            case R.id.item_hide_myself:
                handleClickHideMySelf();
                break;
            case R.id.item_show_system_apps:
                handleShowHideSystemApp();
                break;
            case R.id.item_more_app:
                mSettingPresenter.moreApps();
                break;
            case R.id.item_share:
                mSettingPresenter.shareApp();
                break;
            case R.id.item_prevent_uninstall:
                handleClickPreventUninstall();
                break;
            case R.id.item_report:
                report();
                break;
            case R.id.item_rate:
                mSettingPresenter.rateApp();
                break;
            case R.id.item_intruder_manager:
                handleClickIntruderManager();
                break;
            case R.id.item_intruder_selfie:
                handleClickIntruderSelfie();
                break;
            case R.id.item_ads:
                gift();
                break;
            case R.id.item_get_pro_version:
                MyViewUtils.openAppInStore(mainActivity, AppConstants.PRO_VERSION_APP_ID);
                break;
            case R.id.item_auto_lock_time_out:
                handleSetAutoLockTimeOut();
                break;
            case R.id.item_visible_pattern:
                // The row is flipped first, and then its new checked state is what gets saved for
                // pattern drawing.
                itemVisiblePattern.setChecked(!itemVisiblePattern.isChecked());
                setVisiblePatternDrawing(itemVisiblePattern.isChecked());
                break;
            case R.id.item_use_finger_print:
                handleUseFingerPrint(!itemUseFingerPrint.isChecked());
                break;
            case R.id.item_themes:
                mainActivity.startChangeTypeLock();
                break;
            case R.id.item_language:
                handleChangeLanguage();
                break;
        }
    }

    @Override
    public void rateApp() {
        MainHelper.rateApp(mainActivity);
    }

    /**
     * Drops an active device admin whenever the Settings app is not locked, so prevent-uninstall
     * survives this call only while Settings stays locked.
     */
    public void refreshPreventUnInstallApps() {
        if (!Utils.isSettingsAppLocked() && policyManager() != null) {
            if (policyManager().isAdminActive()) {
                disableDeviceAdmin();
            }
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, which is passed directly to the
     * ads row.
     */
    public void setVisiblityItemAd(int visible) {
        itemAds.setVisibility(visible);
    }

    @Override
    public void shareApp() {
        MainHelper.shareApp(mainActivity);
    }

    /**
     * Only updates the switch; it neither stores a flag nor touches device admin.
     */
    public void updatePrevenUnInstallUi(boolean isAdmin) {
        itemPreventUninstall.setChecked(isAdmin);
    }


}
