/*
 * Builds its layout in code: the flavor's setup background filling the screen, with the app icon
 * and name centred. onCreate posts mGoOn with a two-second delay. When it runs, it saves the shown
 * flag, starts StartupActivity, closes this screen and turns off the transition animation.
 * onDestroy removes the pending run, so leaving early neither saves the flag nor starts the next
 * screen.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;

/**
 * Shown once, on the very first start: the app's icon and name over the setup background. It then
 * records that it was shown and hands over to StartupActivity, which goes on to the setup.
 */
public class SplashActivity extends BaseActivity {
    /**
     * Created on the main thread, so the delayed run comes back on the UI thread, where activities
     * can be started.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mGoOn = new Runnable() {
        @Override
        public void run() {
            // The flag is saved only when the delay has passed; leaving the splash sooner leaves
            // it unset.
            getDataManager().setIsSplashScreenShown(true);
            startActivityAndFinish(StartupActivity.class);
            // Passing 0 and 0 right after the start removes the switch animation.
            overridePendingTransition(0, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        mHandler.postDelayed(mGoOn, TimeSpan.fromSeconds(2));
    }

    @Override
    protected void onDestroy() {
        // Left with back: nothing is started behind the user's back.
        mHandler.removeCallbacks(mGoOn);
        super.onDestroy();
    }

    private FrameLayout createContentView() {
        FrameLayout root = new FrameLayout(this);
        // The same drawable SetupPresenter uses, so the splash and setup screens share a
        // background.
        root.setBackground(ContextCompat.getDrawable(this, FlavorHelper.getFirstSetupImageBackground()));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        int iconSize = dp(96);
        ImageView icon = new ImageView(this);
        // The icon is read from the app's own package info, so no separate image resource is
        // needed.
        icon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        content.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(16);
        content.addView(name, nameParams);

        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    private int dp(int value) {
        // Converts dp to pixels for this screen's density: on a 3x screen dp(96) is 288 pixels;
        // the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
