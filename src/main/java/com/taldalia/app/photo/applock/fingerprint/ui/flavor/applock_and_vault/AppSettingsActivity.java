/*
 * Settings screen for the lock features. onCreate inflates and binds the views and loads a bottom
 * banner ad. Every onResume calls refreshData, which re-reads values from the data manager, the
 * theme modules and the theme preference helper and redraws the switches. Click handlers flip a
 * switch and write the new value. For app lock, fingerprint use and uninstall prevention, a
 * confirmation dialog may appear first, and its buttons decide the final stored state. The
 * fingerprint and app-lock dialogs share the inherited alertDialog field. Results from the screen
 * opened with request code 173, and a successful request code 100, arrive in onActivityResult.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.flavor.applock_and_vault;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.navigationdrawer.NavigationItem;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.intruder.IntruderManagerActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.intruder.IntruderMvpModel;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.view.AutoLockTimeOutChooserDialogFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.view.IntruderCountChooserDialogFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.AppConstants;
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

public class AppSettingsActivity extends BaseActivity {
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout adsBottom;

    @BindView(R.id.item_enable_applock)
    NavigationItem itemEnableApplock;
    @BindView(R.id.item_ask_locking_new_app)
    NavigationItem itemAskLockNewApp;
    @BindView(R.id.item_visible_pattern)
    NavigationItem itemVisiblePattern;
    @BindView(R.id.item_use_finger_print)
    NavigationItem itemUseFingerPrint;
    @BindView(R.id.item_lock_incomming_call)
    NavigationItem itemLockIncomingCall;
    @BindView(R.id.item_intruder_selfie)
    NavigationItem itemIntruderSelfie;
    @BindView(R.id.item_show_system_apps)
    NavigationItem itemShowSystemApps;
    @BindView(R.id.item_hide_myself)
    NavigationItem itemHideMyself;
    @BindView(R.id.item_prevent_uninstall)
    NavigationItem itemPreventUninstall;

    @BindView(R.id.item_change_email)
    NavigationItem itemChangeEmail;
    @BindView(R.id.item_get_pro_version)
    NavigationItem itemGetProVersion;
    @BindView(R.id.item_intruder_manager)
    NavigationItem itemIntruderManager;
    @BindView(R.id.item_rate)
    NavigationItem itemRate;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must follow setContentView so the annotated views exist, and initViews
        // relies on those bound fields.
        setContentView(R.layout.activity_app_settings);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than only in onCreate picks up changes made while the screen was
        // hidden, such as fingerprints enrolled or device admin removed in system settings.
        refreshData();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        itemRate.setText2(getString(R.string.dialog_rate_title3));
        loadBannerAds();
    }

    /**
     * Shown when usage access has not been granted. Allow closes the dialog and opens the usage
     * access settings, and Cancel only closes it. Because the dialog is not cancelable, the user
     * must pick one of the two buttons.
     */
    private void actionWithNotYetUseDataAccess() {
        DialogUtils.getConfirmDialog(getContext()).setTitle(getContext().getString(R.string.title_notice)).setMessage(getContext().getString(R.string.msg_confirm_enable_use_access_data)).setPositiveButton(R.string.action_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                MyViewUtils.startUsageAccessSettings(AppSettingsActivity.this);
            }
        }).setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setCancelable(false).show();
    }

    /**
     * Turns off the admin, the stored flag and the switch together, so all three agree afterwards.
     */
    private void disableDeviceAdmin() {
        policyManager().disableAdmin();
        Utils.setPreventUnInstallApp(false);
        updatePrevenUnInstallUi(false);
    }

    /**
     * Decides from the live admin state instead of the switch, so a switch that is out of date
     * cannot send the wrong request.
     */
    private void handleSettingDeviceAdmin() {
        boolean isActive = policyManager().isAdminActive();
        if (isActive) {
            disableDeviceAdmin();
        } else {
            requestDeviceAdmin();
        }
    }

    /**
     * handleChecked is the desired new state. Turning it on while the sensor is not READY_FOR_USE
     * opens the confirm dialog and leaves the stored value alone. The switch is still set to
     * checked at the end, and the dialog's Cancel button is what unchecks it again.
     */
    private void handleUseFingerPrint(boolean handleChecked) {
        if (!handleChecked) {
            getThemeModules().saveIsUseFingerPrint(this, false);
        } else {
            if (ThemeAndroidUtils.myFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE) {
                confirmOpenFingerPrintDialog();
            } else {
                getThemeModules().saveIsUseFingerPrint(this, true);
            }
        }
        itemUseFingerPrint.setChecked(handleChecked);
    }

    /**
     * The first check clears a stored "on" when the sensor is not ready, for example after all
     * fingerprints were removed. The second check hides the item on unsupported hardware, or shows
     * it with the stored value. Clearing runs first so the checked state shown afterwards reflects
     * the reset.
     */
    private void initFingerPrintOption() {
        if (ThemeAndroidUtils.myFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE) {
            if (getThemeModules().isEnableUseFingerPrint(this)) {
                itemUseFingerPrint.setChecked(false);
                getThemeModules().saveIsUseFingerPrint(this, false);
            }
        }
        if (ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.NOT_SUPPORT) {
            itemUseFingerPrint.setVisibility(View.GONE);
        } else {
            itemUseFingerPrint.setVisibility(View.VISIBLE);
            itemUseFingerPrint.setChecked(getThemeModules().isEnableUseFingerPrint(this));
        }
    }

    private void initOptionVisiblePattern() {
        // The pattern-visibility option is shown only when the current theme type equals 0;
        // otherwise it is GONE, but its checked state is still loaded.
        itemVisiblePattern.setVisibility(getThemeModules().getCurrentTypeTheme(this) == 0 ? View.VISIBLE : View.GONE);
        itemVisiblePattern.setChecked(getThemeModules().isPatternVisibleOnDrawing(this));
    }

    private PolicyManager policyManager() {
        // The manager is fetched through getInstance on every use rather than cached in a field.
        return PolicyManager.getInstance(this);
    }

    private void refreshData() {
        itemGetProVersion.setVisibility(View.GONE);
        String restoreEmail = getThemeModules().getRestoreEmail(this);
        // On each resume this forces the show-system-apps preference to false and hides its item
        // just below.
        getDataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", false);

        itemShowSystemApps.setVisibility(View.GONE);
        itemChangeEmail.setText2(restoreEmail);
        itemEnableApplock.setChecked(getDataManager().isAppLockEnabled());
        itemAskLockNewApp.setChecked(getDataManager().isAskLockingNewApp());
        // This value can still be overridden by initFingerPrintOption further down, once the
        // sensor status is checked.
        itemUseFingerPrint.setChecked(getThemeModules().isEnableUseFingerPrint(AppSettingsActivity.this));
        itemLockIncomingCall.setChecked(getDataManager().isLockIncommingCall());
        itemIntruderSelfie.setChecked(PreferencesThemeHelper.getInstance(this).getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false));
        itemHideMyself.setVisibility(View.GONE);
        // The intruder item's visibility is set from inside a callback, so it may change after the
        // rest of this method has finished.
        updateIntruderManagerStatus();
        updatePreventUninstallStatus();
        initFingerPrintOption();
        initOptionVisiblePattern();
        // The version text is built from the format string and the literal "1.1".
        tvVersion.setText(MyTextUtils.format(getString(R.string.mgs_version_app), "1.1"));
    }

    private void setVisiblePatternDrawing(boolean isVisible) {
        getThemeModules().setIsPatternVisibleOnDrawing(this, isVisible);
    }

    private void updateIntruderManagerStatus() {
        IntruderMvpModel.getIntruderPhotos(new Consumer<MediaAlbum>() {
            @Override
            public void accept(MediaAlbum pAlbum) {
                Vector<MediaObj> mediaList = pAlbum.getMediaList();
                // The intruder manager entry is visible only when at least one intruder photo
                // exists; an empty album hides it.
                itemIntruderManager.setVisibility(mediaList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void updatePreventUninstallStatus() {
        // The stored flag and the switch are re-synced from the live admin state, because the
        // admin can be deactivated outside this screen.
        boolean isActive = policyManager().isAdminActive();
        Utils.setPreventUnInstallApp(isActive);
        updatePrevenUnInstallUi(isActive);
    }

    @OnClick(R.id.item_visible_pattern)
    void visiblePattern() {
        // The switch is flipped first, and its new checked state is the value saved.
        itemVisiblePattern.setChecked(!itemVisiblePattern.isChecked());
        setVisiblePatternDrawing(itemVisiblePattern.isChecked());
    }

    @OnClick(R.id.item_change_password)
    void changePassword() {
        // The request code 173 is what onActivityResult matches to restart the lock service on
        // return.
        startActivityForResult(new Intent(this, ThemeStoreActivity.class), 173);
    }

    @OnClick(R.id.item_change_email)
    void changeSecurityMail() {
        ChangeSecurityMailDialog dialogEditEmail = ChangeSecurityMailDialog.newInstance(getThemeModules().getRestoreEmail(this));
        MyViewUtils.showDialogFragment(this, dialogEditEmail, "ChangeSecurityMailDialog");
    }

    public void confirmOpenFingerPrintDialog() {
        // Any open dialog is dismissed before alertDialog is reassigned, so at most one of these
        // dialogs is tracked at a time.
        dismissDialog();
        alertDialog = new android.support.v7.app.AlertDialog.Builder(this).setTitle(getString(R.string.action_use_finger_print)).setMessage(getString(R.string.msg_at_least_one_fingerprint)).setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // True is saved before opening the security settings. On return,
                // initFingerPrintOption clears it again if no fingerprint was enrolled, so an
                // unfinished setup ends with the option off.
                getThemeModules().saveIsUseFingerPrint(AppSettingsActivity.this, true);
                FingerPrintUtils.openSecuritySettings(AppSettingsActivity.this);
            }
        }).setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                itemUseFingerPrint.setChecked(false);
                getThemeModules().saveIsUseFingerPrint(AppSettingsActivity.this, false);
            }
        }).setCancelable(false).show();
    }

    /**
     * Any shown dialog is closed, and the switch immediately shows the requested state. Enabling
     * saves at once. Disabling only opens a warning, and storage stays unchanged until Disable is
     * chosen; that button also turns off the device admin. Keep it re-checks the switch.
     */
    public void enableAppLock(boolean isEnable) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        itemEnableApplock.setChecked(isEnable);
        String message = getString(R.string.msg_disable_app_lock_2);
        if (isEnable) {
            getDataManager().setAppLockEnable(isEnable);
        } else {
            alertDialog = new android.support.v7.app.AlertDialog.Builder(this).setTitle(getString(R.string.title_warning)).setMessage(message).setNegativeButton(getString(R.string.action_disable), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    getDataManager().setAppLockEnable(false);
                    itemEnableApplock.setChecked(false);
                    disableDeviceAdmin();
                }
            }).setPositiveButton(getString(R.string.action_keep_it), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                    itemEnableApplock.setChecked(true);
                }
            }).setCancelable(false).show();
        }
    }

    @OnClick(R.id.item_get_pro_version)
    void getProversion() {
        MyViewUtils.openAppInStore(this, AppConstants.PRO_VERSION_APP_ID);
    }

    @OnClick(R.id.item_change_language)
    void handleChangeLanguage() {
        // Each source may emit a country string. Concat tries the SIM first and then the IP
        // lookup. The filter drops empty strings, and first takes the earliest remaining one, or
        // "US" if none remain. For example, a SIM value of "" and an IP value of "DE" show the
        // dialog with "DE". The work runs on the io scheduler, the dialog on the main thread, and
        // an error also falls back to "US".
        Observable.concat(
                LocaleManager.getCountryBySim(getContext()),
                LocaleManager.getCountryByIp()
        ).filter(s -> !TextUtils.isEmpty(s)).first("US").subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> LocaleManager.showDialog(this, s, false),
                        e -> LocaleManager.showDialog(this, "US", false));
    }

    @OnClick(R.id.item_use_finger_print)
    void handleClickFinger() {
        // The requested state is the opposite of what the switch shows now.
        handleUseFingerPrint(!itemUseFingerPrint.isChecked());
    }

    @OnClick(R.id.item_intruder_manager)
    void handleClickIntruderManager() {
        startActivityNow(IntruderManagerActivity.class);
    }

    @OnClick(R.id.item_intruder_selfie)
    void handleClickIntruderSelfie() {
        boolean handleChecked = !itemIntruderSelfie.isChecked();
        // The preference is saved before the dialog opens. Turning the option on also opens the
        // intruder count chooser, while turning it off shows nothing more.
        PreferencesThemeHelper.getInstance(getContext()).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", handleChecked);
        itemIntruderSelfie.setChecked(handleChecked);
        if (handleChecked) {
            new IntruderCountChooserDialogFragment().show(getSupportFragmentManager(), "");
        }
    }

    @OnClick(R.id.item_prevent_uninstall)
    void handleClickPreventUninstall() {
        // When the settings app is already locked, this goes straight to toggling the admin.
        // Otherwise app lock must be enabled and usage access granted, each failure ending with a
        // toast or a dialog. Only then does a confirmation lock the settings app and toggle the
        // admin.
        if (Utils.isSettingsAppLocked()) {
            handleSettingDeviceAdmin();
            return;
        }
        if (!getDataManager().isAppLockEnabled()) {
            ToastUtils.show(R.string.please_enable_applock_for_use_this_func);
            return;
        }
        if (!Utils.isEnableUseDataAccess()) {
            actionWithNotYetUseDataAccess();
            return;
        }
        DialogUtils.showConfirmDialog(this, R.string.prevent_uninstall_request_lock_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.lockSettingsApp();
                handleSettingDeviceAdmin();
            }
        });
    }

    @OnClick(R.id.item_selected_auto_timeout)
    void handleSetAutoLockTimeOut() {
        AutoLockTimeOutChooserDialogFragment.getInstance().show(getSupportFragmentManager(), "AutoLockTimeOutChooserDialogFragment");
    }

    @OnClick(R.id.item_show_system_apps)
    void handleShowHideSystemApp() {
        // The switch is flipped and the same new value is stored under the key that refreshData
        // resets on each resume.
        boolean checked = itemShowSystemApps.isChecked();
        itemShowSystemApps.setChecked(!checked);
        getDataManager().saveBoolean("KEY_SHOW_SYSTEM_APP", !checked);
    }

    @OnClick(R.id.item_ask_locking_new_app)
    void handleSwitchAskingLockNewApp() {
        boolean checked = itemAskLockNewApp.isChecked();
        getDataManager().setIsAskLockingNewApp(!checked);
        // The switch is re-read from storage rather than set to !checked, so it shows whatever the
        // data manager actually holds.
        itemAskLockNewApp.setChecked(getDataManager().isAskLockingNewApp());
    }

    @OnClick(R.id.item_enable_applock)
    void handleSwitchEnableApplock() {
        enableAppLock(!itemEnableApplock.isChecked());
    }

    public void loadBannerAds() {
        AdsUtils.inflateSmartBannerAds(this, adsBottom);
    }

    @OnClick(R.id.item_lock_incomming_call)
    void lockInCommingCall() {
        boolean lockInCommingCall = getDataManager().isLockIncommingCall();
        getDataManager().saveIsLockIncommingCall(!lockInCommingCall);
        // Like the ask-locking toggle, the stored value is flipped and then read back to set the
        // switch.
        itemLockIncomingCall.setChecked(getDataManager().isLockIncommingCall());
    }

    @OnClick(R.id.item_more_app)
    void moreApp() {
        MainHelper.moreApp(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from request code 173 resets and restarts the lock service, except in the
        // gallery-vault flavor. It returns in any case without reaching super.
        if (requestCode == 173) {
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AppCheckServices.resetLockView();
                startService(new Intent(this, AppCheckServices.class));
            }
            return;
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            Utils.setPreventUnInstallApp(true);
            itemPreventUninstall.setChecked(true);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.item_rate)
    void rateApp() {
        MainHelper.rateApp(this);
    }

    @OnClick(R.id.item_report)
    void report() {
        Utils.sendReport(this, "feedback@mail.example", getString(R.string.report_problem_for) + " " + getString(R.string.app_name_en) + " v1.1");
    }

    @OnClick(R.id.item_share)
    void shareApp() {
        MainHelper.shareApp(this);
    }

    /**
     * Only the switch changes here; callers store the flag themselves through
     * Utils.setPreventUnInstallApp.
     */
    public void updatePrevenUnInstallUi(boolean isEnable) {
        itemPreventUninstall.setChecked(isEnable);
    }
}
