/*
 * Static helpers for views, package lookups and vibration; each returns quietly on null or missing
 * input instead of throwing.
 */
package com.obralix.lock.themes.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class ThemeUtils {
    /**
     * One instance shared by every caller, fading to half opacity; its duration is set once in the
     * static block.
     */
    public static final AlphaAnimation ANIM_BTN_CLICKED = new AlphaAnimation(1.0f, 0.5f);

    static {
        ANIM_BTN_CLICKED.setDuration(150);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            // Flag 0 asks for no extra data; a package that is not installed throws, which is
            // caught below as false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * Null views are skipped, so callers may pass views that were never looked up.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void vibrate(Context context, long time) {
        if (context == null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator report false, so the call is skipped; time is in
        // milliseconds.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(time);
        }
    }
}
