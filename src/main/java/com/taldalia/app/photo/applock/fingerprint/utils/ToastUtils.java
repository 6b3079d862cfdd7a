package com.taldalia.app.photo.applock.fingerprint.utils;

import android.widget.Toast;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;

/**
 * Keeps only the newest toast on screen: each call cancels the previous one. All toasts use the
 * application context.
 */
public class ToastUtils {
    private static Toast mToast;

    private static void cancelPreviousToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public static void show(int i) {
        cancelPreviousToast();
        // 0 is Toast.LENGTH_SHORT and 1 is Toast.LENGTH_LONG.
        mToast = Toast.makeText(BaseApplication.getInstance(), i, 0);
        mToast.show();
    }

    public static void show(CharSequence charSequence) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), charSequence, 0);
        mToast.show();
        AppLogger.d(charSequence + "");
    }

    public static void showCenter(CharSequence charSequence) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), charSequence, 0);
        // 17 is Gravity.CENTER, with no x or y offset.
        mToast.setGravity(17, 0, 0);
        mToast.show();
    }

    public static void showLong(int i) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), i, 1);
        mToast.show();
    }

    public static void showLong(CharSequence charSequence) {
        cancelPreviousToast();
        mToast = Toast.makeText(BaseApplication.getInstance(), charSequence, 1);
        mToast.show();
    }
}
