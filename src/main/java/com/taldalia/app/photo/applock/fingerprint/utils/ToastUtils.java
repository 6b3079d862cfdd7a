/*
 * Shows short, long or centred toasts on the application context. The last toast is kept in a
 * static field and cancelled before each new one, so a new message replaces the old one instead of
 * queueing after it.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;

public class ToastUtils {
    /**
     * The last toast shown. It is never cleared, and cancelling a toast that has already ended
     * does nothing.
     */
    private static Toast mToast;

    private static void cancelPreviousToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public static void show(int resId) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void show(CharSequence charSequence) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), charSequence, Toast.LENGTH_SHORT);
        mToast.show();
        // This is the only variant that also logs the text through AppLogger.
        AppLogger.d(charSequence + "");
    }

    public static void showCenter(CharSequence charSequence) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), charSequence, Toast.LENGTH_SHORT);
        // No x or y offset.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showLong(int resId) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showLong(CharSequence charSequence) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), charSequence, Toast.LENGTH_LONG);
        mToast.show();
    }
}
