/*
 * Starts view animations on given views: XML animations loaded from R.anim for showing and hiding,
 * and code-built TranslateAnimations for sliding a view by its own size. The startLeftToRight and
 * startRightToLeft pairs start a hide animation on one view and a show animation on another at the
 * same time.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.taldalia.app.photo.applock.fingerprint.R;

public class MyAnimationUtils {
    /**
     * A single shared alpha animation from full to half opacity. No duration is set here, and each
     * view that starts it uses the same instance.
     */
    public static final AlphaAnimation ANIM_BTN_CLICKED = new AlphaAnimation(1.0f, 0.5f);
    /**
     * Length in milliseconds of every slide animation in this class.
     */
    private static int sDurationAnimate = 200;

    public static void hideToBottom(Context context, View v) {
        Animation animShow = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom);
        v.startAnimation(animShow);
    }

    public static void hideToBottomFrom50Percent(Context context, View v) {
        Animation animShow = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom_to_50);
        v.startAnimation(animShow);
    }

    public static void leftToRightShow(Context context, View v) {
        Animation animShow = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_show);
        v.startAnimation(animShow);
    }

    public static void rightToLeftHide(Context context, View v) {
        Animation animShow = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_hide);
        v.startAnimation(animShow);
    }

    public static void showToTop(Context context, View v) {
        Animation animShow = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top);
        v.startAnimation(animShow);
    }

    public static void showToTopFrom50Percent(Context context, View v) {
        Animation animShow = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top_from_50);
        v.startAnimation(animShow);
    }

    public static void slideToBottom(View v) {
        // The distance is the view's current height, so a view that has not been laid out yet
        // (height 0) does not move. For example, a 300-pixel-high view moves 300 pixels down over
        // 200 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, v.getHeight());
        anim.setDuration(sDurationAnimate);
        // Fill-after keeps the view drawn at its end position. As with any view animation, its
        // layout bounds and touch area stay where they were.
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    public static void slideToLeft(View v) {
        TranslateAnimation anim = new TranslateAnimation(0, -v.getWidth(), 0, 0);
        anim.setDuration(sDurationAnimate);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    public static void slideToRight(View v) {
        TranslateAnimation anim = new TranslateAnimation(0, v.getWidth(), 0, 0);
        anim.setDuration(sDurationAnimate);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    public static void slideToTop(View v) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -v.getHeight());
        anim.setDuration(sDurationAnimate);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    /**
     * Hides one view toward the left and shows the other from the left, with both animations
     * started together.
     */
    public static void startLeftToRight(Context context, View hide, View show) {
        Animation animShow = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_show);
        Animation animHide = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_hide);
        hide.startAnimation(animHide);
        show.startAnimation(animShow);
    }

    public static void startRightToLeft(Context context, View hide, View show) {
        Animation animShow = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_show);
        Animation animHide = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_hide);
        hide.startAnimation(animHide);
        show.startAnimation(animShow);
    }
}
