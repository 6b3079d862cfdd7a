/*
 * Static helpers shared across the app lock. They check device-admin, usage-access and fingerprint
 * readiness, lock the system Settings package through the shared DataManager, and build AppEntity
 * records from package data. They also start the dialer, launch, store and email-chooser screens
 * and show toasts. The one piece of state is a single static progress dialog: showProgress
 * replaces it after dismissing the old one and dismissProgress clears it, so at most one is
 * tracked at a time. Other helpers build strings such as Dropbox direct-download links, a device
 * summary and random ids.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.service.ScreenOnOffListenerService;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.preventuninstall.PolicyManager;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

import io.paperdb.Paper;

import java.util.List;
import java.util.Random;

public class Utils {
    /**
     * Starts the screen on/off listener service; if the service already runs, this only delivers a
     * new start request to it.
     */
    public static void startScreenOnOffListenerService(Context context) {
        Intent intent = new Intent(context, ScreenOnOffListenerService.class);
        context.startService(intent);
    }

    public static boolean isDeviceAdminActivated() {
        return PolicyManager.getInstance(BaseApplication.getInstance()).isAdminActive();
    }

    public static boolean isEnableUseDataAccess() {
        return ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(BaseApplication.getInstance());
    }

    /**
     * True only when the device reports fingerprint hardware ready for use and the theme settings
     * also have fingerprint unlock switched on; either check failing gives false.
     */
    public static boolean isFingerPrintEnabled(BaseActivity activity) {
        return ThemeAndroidUtils.myFingerPrintStatus(activity) == FingerPrintStatus.READY_FOR_USE && activity.getThemeModules().isEnableUseFingerPrint(activity);
    }

    /**
     * Persists the prevent-uninstall switch in the default Paper book, so a later read of this
     * same key returns the value written here.
     */
    public static void setPreventUnInstallApp(boolean enable) {
        Paper.book().write("KEY_ENABLE_PREVENT_UNINSTALL", enable);
    }

    /**
     * The one dialog tracked by showProgress and dismissProgress; it is shared by all callers, so
     * a second showProgress replaces the first caller's dialog.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Context context) {
        showProgress(context, context.getString(R.string.msg_loading));
    }

    public static void showProgress(Context context, int message) {
        showProgress(context, context.getString(message));
    }

    /**
     * Any earlier dialog is dismissed first so only one is tracked, and this one cannot be closed
     * by touching outside it. If show throws BadTokenException because the context's window can no
     * longer host a dialog, the error is logged and the field keeps a dialog that is not showing;
     * dismissProgress still clears it because it checks isShowing first.
     */
    public static void showProgress(Context context, String message) {
        try {
            dismissProgress();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog is tracked; otherwise dismisses it only if it is showing, and
     * always drops the reference.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * True when the device reports no fingerprint support at all.
     */
    public static boolean ignoreRateMe(Context context) {
        return ThemeAndroidUtils.myFingerPrintStatus(context) == FingerPrintStatus.NOT_SUPPORT;
    }

    public static <T> boolean isNotNullOrEmpty(List<T> list) {
        return !isNullOrEmpty(list);
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True only when every list passed is null or empty; the first non-empty list ends the loop
     * with false. With no arguments the loop never runs, so the result is true.
     */
    public static <T> boolean isNullOrEmptyAlls(List<T>... lists) {
        for (List<T> list : lists) {
            if (!isNullOrEmpty(list)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether the Settings package name is in the DataManager's collection of locked apps.
     */
    public static boolean isSettingsAppLocked() {
        DataManager dataManager = ApplicationModules.getInstant().getDataManager();
        return dataManager.getAppsLocked().contains("com.android.settings");
    }

    /**
     * Adds Settings to the locked apps only while app lock is enabled; otherwise the call does
     * nothing.
     */
    public static void lockSettingsApp() {
        DataManager dataManager = ApplicationModules.getInstant().getDataManager();
        if (dataManager.isAppLockEnabled()) {
            dataManager.addLocked("com.android.settings");
        }
    }

    /**
     * Rewrites a Dropbox share link to its direct-download host (dl.dropboxusercontent.).
     */
    public static String modifyDropboxUrl(String urlToModify) {
        String modified = urlToModify.replace("www.dropbox.", "dl.dropboxusercontent.");
        modified = modified.replace("dropbox.", "dl.dropboxusercontent.");
        AppLogger.d("modifyDropboxUrl: ", urlToModify + "|" + modified);
        return modified;
    }

    @NonNull
    public static AppEntity getAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
        AppEntity appEntity = new AppEntity();
        appEntity.setName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
        appEntity.setPackageName(packageInfo.packageName);
        // The phone app takes its icon from PriorityAppsHelper instead of its own package icon.
        appEntity.setIcon(PriorityAppsHelper.isPhoneApp(packageInfo.packageName) ? PriorityAppsHelper.getAppPhoneInfo(packageManager).getIcon() : packageInfo.applicationInfo.loadIcon(packageManager));
        // FLAG_SYSTEM is the lowest bit, so the masked value is 1 exactly for system apps, which
        // get app type 2; other apps keep AppEntity's default type.
        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
            appEntity.setAppType(2);
        }
        return appEntity;
    }

    /**
     * Returns null when the package is not installed or any other lookup error occurs, after
     * logging the message.
     */
    public static Drawable getIconLauncherOfApp(String packageName) {
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            if (PriorityAppsHelper.isPhoneApp(packageName)) {
                return PriorityAppsHelper.getAppPhoneInfo(packageManager).getIcon();
            }
            return packageManager.getApplicationIcon(packageName);
        } catch (Exception e) {
            AppLogger.d("getIconLauncherOfApp error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Works like the PackageInfo overload, but reads the name, package and flags through the
     * resolved activity's info.
     */
    @NonNull
    public static AppEntity getAppInfo(PackageManager packageManager, ResolveInfo resolveInfo) {
        AppEntity appEntity = new AppEntity();
        appEntity.setName(resolveInfo.loadLabel(packageManager).toString());
        appEntity.setPackageName(resolveInfo.activityInfo.packageName);
        appEntity.setIcon(PriorityAppsHelper.isPhoneApp(appEntity.getPackageName()) ? PriorityAppsHelper.getAppPhoneInfo(packageManager).getIcon() : resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager));
        if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
            appEntity.setAppType(2);
        }
        return appEntity;
    }

    /**
     * Phone apps open the dialer; other packages use their launch intent, which is null for
     * packages without a launcher entry, and then nothing starts.
     */
    public static void openAppInDevice(Context context, String packageName) {
        Intent intent = null;

        if (PriorityAppsHelper.isPhoneApp(packageName)) {
            intent = new Intent(Intent.ACTION_DIAL);
        } else {
            PackageManager pm = context.getPackageManager();
            intent = pm.getLaunchIntentForPackage(packageName);
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Tries the store app's market scheme first; if starting it throws, for example when no store
     * app is installed, the same details page opens through its web address instead.
     */
    public static void openAppInStore(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(myAppLinkToMarket);
        } catch (Exception e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(myAppLinkToMarket);
        }
    }

    public static void sendReport(Activity context, String to, String subject) {
        sendReport(context, to, subject, false);
    }

    /**
     * Builds a mailto intent with the subject and a body of three blank lines followed by the
     * device summary, leaving room above it for the user's text.
     */
    public static boolean sendReport(Context context, String to, String subject, boolean isByService) {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        StringBuilder mailto = new StringBuilder();
        mailto.append("mailto:").append(to);
        email.setData(Uri.parse(mailto.toString()));
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, "\n\n\n" + getInfoDevice());

        if (isByService) {
            // Callers outside an activity, such as a service, must set FLAG_ACTIVITY_NEW_TASK or
            // startActivity fails.
            email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Returns true once the chooser starts; on ActivityNotFoundException it shows a retry
        // toast and returns false.
        try {
            context.startActivity(Intent.createChooser(email, context.getString(R.string.title_support_app_seo)));

            return true;
        } catch (ActivityNotFoundException ex) {
            Utils.showToast(context, context.getString(R.string.please_try_again));
            return false;
        }
    }

    public static String getInfoDevice() {
        String brand = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        int androidVersion = Build.VERSION.SDK_INT;
        // Example result: brand:B;model:M;android_version:30, with the API level written as a
        // plain number.
        return "brand:" + brand + ";model:" +
                model + ";android_version:" + androidVersion;
    }

    public static void showToast(Context context, String message) {
        // Returns silently for an empty message or a null context. The toast is centered and then
        // moved 230 pixels down by the y offset.
        if (message.isEmpty() || context == null) return;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 230);
        toast.show();
    }

    @NonNull
    public static String getRandomId() {
        // Builds the current millisecond time, an underscore, then 20 characters drawn from 26
        // capitals and 10 digits, so the length is the timestamp's digit count plus 21.
        StringBuilder randomId = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        randomId.append("_");
        String alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int len = 20;
        for (int i = 0; i < len; i++) {
            randomId.append(alpha.charAt(new Random().nextInt(alpha.length())));
        }

        return randomId.toString();
    }
}
