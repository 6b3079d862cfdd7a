/*
 * A variant of LockViewService for the lock screen shown over phone calls. It shows the phone
 * app's icon, hides the open, promotion and gift-text controls, and disables open and
 * forgot-password actions. Its window uses TYPE_SYSTEM_ERROR. onDestroy restores those controls
 * before the parent tears down.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.taldalia.app.photo.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

public class LockViewPhoneCallService extends LockViewService {
    private String TAG = this.getClass().getSimpleName();


    @Override
    protected Drawable getAppIcon(String packageName) {
        try {
            return PriorityAppsHelper.getAppPhoneInfo(getPackageManager()).getIcon();
        } catch (Exception e1) {
            AppLogger.d( "getIconLauncherOfApp error: " + e1.getMessage());
            return super.getAppIcon(packageName);
        }
    }

    @Override
    protected void initViews() {
        // The parent builds the views first, so the fields changed below exist.
        super.initViews();
        openMyAppLockButton.setVisibility(View.INVISIBLE);
        unlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        unlockAppView.disableActionOpenAndForgotPass(true);
        unlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);
    }

    @Override
    public void displayOverdraw() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        // Orientation follows the parent's isPortrait, locking the window to portrait or
        // landscape.
        params.screenOrientation = isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Translucent;
        windowManager.addView(lockView, params);
    }

    @Override
    public void onDestroy() {
        // Undoes each change made in initViews, skipped when the views were never built; it runs
        // before super.onDestroy so the parent still holds the views.
        if (unlockAppView != null) {
            unlockAppView.disableActionOpenAndForgotPass(false);
            unlockAppView.getTextViewBelowGift().setVisibility(View.VISIBLE);
            unlockAppView.setVisibilityPromotionAdsBtn(View.VISIBLE);
            openMyAppLockButton.setVisibility(View.VISIBLE);
        }

        super.onDestroy();
    }
}
