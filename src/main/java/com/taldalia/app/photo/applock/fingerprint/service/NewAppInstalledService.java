/*
 * Shows a floating prompt over other apps that asks whether to lock a newly installed app, then
 * acts on the user's answer. onCreate inflates the prompt and adds it to the window manager if
 * overlays are allowed. It also posts the button wiring to run later. The prompt text uses
 * mAppName, which only onStartCommand fills from the start intent, together with mPackageName.
 * Every button ends the service with stopSelf, and onDestroy removes the overlay view. A banner ad
 * goes inside the prompt unless ads are removed, reusing the application's preloaded ad when it is
 * ready.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class NewAppInstalledService extends Service {
    private final String TAG = getClass().getSimpleName();
    private WindowManager windowManager;
    private View promptsView;
    private Context mContext;
    /**
     * Empty until onStartCommand runs, and null if the start intent lacks the extra.
     */
    public String mAppName = "";
    public String mPackageName = "";

    private Context getContext() {
        return getApplicationContext();
    }

    private DataManager getDataManager() {
        return ApplicationModules.getInstant().getDataManager();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service itself serves as context for inflating, reading strings and starting
        // activities.
        mContext = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // If inflation fails the service stops before promptsView is set, so onDestroy's null
        // check skips removal.
        try {
            promptsView = LayoutInflater.from(mContext).inflate(R.layout.new_app_installed_dialog, null);
        } catch (Exception ex) {
            stopSelf();
            return;
        }
        // Adds the overlay now, so the views are attached before the posted runnable wires them
        // up.
        checkPermission();
        // Before ICS only the status bar can be hidden; from ICS on, immersive sticky flags hide
        // navigation and lay the prompt out full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                promptsView.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                promptsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            }
        }
        // Wiring is deferred by posting to the view; any error there is logged and ends the
        // service instead of leaving a half-built prompt on screen.
        promptsView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    initViews();
                } catch (Exception ex) {
                    AppLogger.d("erorL " + ex.getMessage());
                    stopSelf();
                }
            }
        });

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Extras are read only for a non-null intent; otherwise the fields keep their current
        // values.
        if (intent != null) {
            mAppName = intent.getStringExtra("APP_NAME");
            mPackageName = intent.getStringExtra("PACKGE_NAME");
        }
        AppLogger.d("APP_INfo: " + mAppName + "|" + mPackageName);
        // Not sticky, so a killed process does not bring the prompt back.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        AppLogger.d("onDestroy ");
        try {
            // removeView throws if the view was never added, for example when overlay permission
            // was missing; that exception is swallowed so shutdown continues.
            if (promptsView != null && windowManager != null) {
                windowManager.removeView(promptsView);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void initViews() {
        // Load Banner Ads
        FrameLayout bannerContainer = (FrameLayout) promptsView.findViewById(R.id.view_ads);
        if (!AdsUtils.isRemoveAds()) {
            loadCenterBanner(bannerContainer);
        }
        TextView tv_lock_app = (TextView) promptsView.findViewById(R.id.tv_lock_app);
        // Builds HTML in which the app name appears in single quotes and colored, followed by a
        // question mark, and Html.fromHtml renders it.
        String mes = string(R.string.msg_do_you_wan_to_lock_2) + " " + "'<font color='#457ecb'>" + mAppName + "'</font>" + " ?";
        tv_lock_app.setText(Html.fromHtml(mes));
        ((Button) promptsView.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        ((Button) promptsView.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes adds the package to the locked set before closing the prompt.
                getDataManager().addLocked(mPackageName);
                stopSelf();
            }
        });
        TextView tv = (TextView) promptsView.findViewById(R.id.btn_open_settings);
        // Shows the never-ask text followed by an underlined, colored settings link.
        String mes2 = string(R.string.action_never_ask_this) + "  " + "<font color='#457ecb'><u>" + string(R.string.action_go_to_settings) + "</u></font>";
        tv.setText(Html.fromHtml(mes2));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's startup screen with an action asking for the navigation screen.
                openCurrApp("OPEN_NAVIGATION_SCREEN");
                stopSelf();
            }
        });
        promptsView.findViewById(R.id.btn_open_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the newly installed app itself.
                MyViewUtils.openAppInstalled(mContext, mPackageName);
                stopSelf();
            }
        });
    }

    /**
     * Reuses the application's preloaded banner when readyLoadAdNewAppInstalled allows it, and
     * otherwise requests a fresh one.
     */
    private void loadCenterBanner(final FrameLayout bannerContainer) {
        if (BaseApplication.getInstance().readyLoadAdNewAppInstalled()) {
            AdView mAdNewAppInstall = BaseApplication.getInstance().mAdNewAppInstall;
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
            // A view can have only one parent, so the shared ad is detached from wherever it was
            // last shown before being added here.
            if (mAdNewAppInstall.getParent() != null) {
                ((ViewGroup) mAdNewAppInstall.getParent()).removeView(mAdNewAppInstall);
            }
            bannerContainer.addView(mAdNewAppInstall);
            // The container stays hidden for the delay from AdsUtils, then becomes visible.
            bannerContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            }, AdsUtils.timeDelayPrevLoadAd());
        } else {
            loadNewBanner(bannerContainer);
        }
    }

    /**
     * Creates a large banner and requests an ad for it, keeping the container hidden until the
     * listener reports a result.
     */
    private void loadNewBanner(final FrameLayout bannerContainer) {
        AdView adView = new AdView(getContext());
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(getContext().getString(AdsUtils.bannerAskLockAppId()));
        adView.loadAd(AdsUtils.AD_REQUEST);
        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.GONE);
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The container is shown only after an ad loads and stays hidden if loading fails, so no
        // empty slot appears.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int erroCode) {
                super.onAdFailedToLoad(erroCode);
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        bannerContainer.addView(adView);
    }

    private void openCurrApp(String action) {
        // Sends a local broadcast first, so receivers listening for it can close open activities
        // before the startup screen launches.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.taldalia.app.photo.KILL_ALL_ACTIVITY"));
        try {
            Intent i = new Intent(this, StartupActivity.class);
            // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
            // makes the startup screen the only activity in its task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("action", action);
            mContext.startActivity(i);

        } catch (Exception e) {
            // Any failure to start the activity shows a retry toast instead of crashing the
            // service.
            ToastUtils.show(getString(R.string.please_try_again));
        }
    }

    private String string(int rId) {
        return mContext.getString(rId);
    }

    /**
     * From Android M on, the overlay is added only if the app may draw over other apps; without
     * that permission the service stops and nothing is shown. Exceptions, including one from
     * addView, are only logged.
     */
    public void checkPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(mContext)) {
                    displayOverdraw();
                } else {
                    stopSelf();
                }
            } else {
                displayOverdraw();
            }
        } catch (Exception ex) {
            AppLogger.d("checkPermission " + ex.getMessage());
        }
    }

    public void displayOverdraw() {
        AppLogger.d(" displayOverdraw");
        // Full width, content height and centered; not focusable, so the window takes no key input
        // from the app beneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.CENTER;
        windowManager.addView(promptsView, params);
    }
}
