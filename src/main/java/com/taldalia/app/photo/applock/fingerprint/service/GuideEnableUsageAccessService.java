/*
 * Shows the guide_enable_usage_access layout as a full-screen overlay window for five seconds, or
 * until it is tapped, then stops. onCreate inflates and adds the window, and any failure there
 * stops the service at once. initViews is posted to the view's queue so it runs after the view is
 * attached. Both the tap handler and the delayed callback call stopSelf, and onDestroy removes the
 * window.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;

public class GuideEnableUsageAccessService extends Service {

    private WindowManager windowManager;

    private View promptsView;
    /**
     * In seconds; converted to milliseconds by TimeSpan.fromSeconds in initViews.
     */
    private int TIME_SHOW = 5;//in second
    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        try {
            promptsView = LayoutInflater.from(mContext).inflate(R.layout.guide_enable_usage_access, null);
            // Adding the window can throw, for example when overlay drawing is not allowed, so
            // that failure ends the service.
            displayOverdraw();
        } catch (Exception e) {
            stopSelf();
            // Returning here keeps the code below from touching a view that was never shown.
            return;
        }
        // Hides the navigation bar and keeps it hidden in immersive-sticky mode while the guide is
        // up.
        promptsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        promptsView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    initViews();
                } catch (Exception e) {
                    stopSelf();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        try {
            // removeView throws if the view was never added, as after a failed onCreate; that
            // exception is swallowed so super.onDestroy still runs.
            if (null != promptsView && null != windowManager) {
                windowManager.removeView(promptsView);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void initViews() {
        promptsView.findViewById(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        // Auto-closes after TIME_SHOW seconds even when the user never taps.
        promptsView.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, TimeSpan.fromSeconds(TIME_SHOW));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not recreated by the system if it is killed.
        return Service.START_NOT_STICKY;
    }

    public void displayOverdraw() {
        // Phone-type overlay window, full screen and translucent, locked to portrait and centered;
        // the system overlay window type is what lets it appear above other apps.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,

                PixelFormat.TRANSLUCENT);
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Translucent;
        windowManager.addView(promptsView, params);
    }
}
