/*
 * Shows a two-page full-screen guide as an overlay window from a service and saves one user choice
 * to the shared DataManager. onCreate inflates the layout and checks the overlay permission, which
 * adds the window. It then posts initViews to set up the pager and buttons. The "guide is showing"
 * flag is set in onStartCommand and initViews and cleared in onDestroy. The OK button first moves
 * to page 1; the second tap stores isReShowAppLockInLauncherDevice and stops the service, whose
 * onDestroy removes the window.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.BackButtonRelativeLayout;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

public class GuideHideMySelfService extends Service implements View.OnClickListener
, BackButtonRelativeLayout.BackButtonListener {
    private final String TAG = this.getClass().getSimpleName();
    private WindowManager windowManager;
    private View promptsView;
    /**
     * Tracks the tv_disable_hide checkbox; starts false and reaches DataManager only when OK is
     * tapped on the last page, so leaving by back discards it.
     */
    private boolean isReShowAppLockInLauncherDevice;
    private TextView btnOk;
    /**
     * Its tag holds 0 (unticked) or 1 (ticked), kept in step with isReShowAppLockInLauncherDevice
     * by onClick.
     */
    TextView hideToggle;
    ViewPager pager;
    /**
     * Set to the service itself in onCreate; inflation in onCreate and in the pager adapter
     * depends on it.
     */
    private Context mContext;


    public GuideHideMySelfService() {
    }

    private Context getContext() {
        return getApplicationContext();
    }

    /**
     * Looks up the singleton's DataManager on every call rather than caching it.
     */
    private DataManager getDataManager() {
        return ApplicationModules.getInstant().getDataManager();
    }

    /**
     * Runs from the Runnable posted in onCreate, after promptsView is inflated. The toggle starts
     * hidden with tag 0 and the button reads Next, to match page 0.
     */
    private void initViews() {
        getDataManager().setIsUiGuideHideMyAppIsShowing(true);
        showGuidePage();

        ((BackButtonRelativeLayout) promptsView.findViewById(R.id.view_root)).setBackButtonListener(this);
        promptsView.findViewById(R.id.ic_back).setOnClickListener(this);
        hideToggle = promptsView.findViewById(R.id.tv_disable_hide);
        hideToggle.setVisibility(View.INVISIBLE);
        hideToggle.setOnClickListener(this);
        // onClick casts this tag to Integer, so it must always be set to an int.
        hideToggle.setTag(0);
        btnOk = promptsView.findViewById(R.id.tv_ok);
        btnOk.setText(R.string.next);
        btnOk.setOnClickListener(this);
    }

    private void showGuidePage() {
        pager = promptsView.findViewById(R.id.view_pager);

        // The two arrays are parallel and indexed by pager position; getCount uses layoutIds, so
        // there are 2 pages.
        final String[] titles = new String[]{"guile1", "guile2"};
        final int[] layoutIds = new int[]{R.layout.guide_hide_app_pager_1,
                R.layout.guide_hide_app_pager_2};

        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return layoutIds.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without attaching and then added by hand, so the page view itself is
                // returned and isViewFromObject can match it by identity.
                ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(mContext).inflate(layoutIds[position], container, false);
                container.addView(viewgroup);
                return viewgroup;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 shows Next with the toggle hidden; any other index (here only page 1)
                // shows Got it with the toggle visible.
                btnOk.setText(i == 0 ? R.string.next : R.string.got_it);
                hideToggle.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private String string(int resId) {
        return mContext.getString(resId);
    }


    /**
     * From API 23 on, a missing overlay permission stops the service instead of adding the window;
     * older versions add it directly. Any exception also stops the service.
     */
    public void checkPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(mContext)) {
                    stopSelf();
                } else {

                    displayOverdraw();
                }
            } else {

                displayOverdraw();
            }
        } catch (Exception ex) {
            AppLogger.d("checkPermission" + " " + ex.getMessage());
            stopSelf();
        }
    }


    /**
     * Adds promptsView as a centred, full-screen, translucent TYPE_PHONE window; onDestroy removes
     * it.
     */
    public void displayOverdraw() {

        AppLogger.d("" + " displayOverdraw");
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        windowManager.addView(promptsView, params);
    }

    @Override
    public void onBackButtonPressed() {
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                // Clears the showing flag before stopping. onDestroy also clears it for the
                // hardware back key and the final OK.
                getDataManager().setIsUiGuideHideMyAppIsShowing(false);
                onBackButtonPressed();
                break;
            case R.id.tv_ok:
                // Example: first tap on page 0 animates to page 1; the next tap on page 1 saves
                // the choice and stops.
                if (pager.getCurrentItem() == 0) {
                    pager.setCurrentItem(1, true);
                } else {
                    getDataManager().setIsReShowAppLockInLauncherDevice(isReShowAppLockInLauncherDevice);
                    stopSelf();
                }
                break;
            case R.id.tv_disable_hide:
                // Flips the tag between 0 and 1. Example: tag 0 becomes 1, the flag becomes true
                // and the ticked icon is shown; tapping again reverses all three.
                if ((Integer) hideToggle.getTag() == 0) {
                    isReShowAppLockInLauncherDevice = true;
                    hideToggle.setCompoundDrawablesWithIntrinsicBounds
                            (R.drawable.ic_checkbox_ticked, 0, 0, 0);
                    hideToggle.setTag(1);
                } else {
                    hideToggle.setCompoundDrawablesWithIntrinsicBounds
                            (R.drawable.ic_checkbox_untick, 0, 0, 0);
                    hideToggle.setTag(0);
                    isReShowAppLockInLauncherDevice = false;
                }
                break;

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        try {
            // Inflated with no parent because it becomes the root of its own window; if inflation
            // fails the service stops and the rest of onCreate is skipped.
            this.promptsView = LayoutInflater.from (mContext).inflate(R.layout.guide_hide_my_self_service, null);
        } catch (Exception ex) {
            AppLogger.d( "erorLL2" + " " + ex.getMessage());
            stopSelf();
            return;
        }

        // The window is added here, before initViews has wired the views.
        checkPermission();
        // Immersive flags hide the navigation bar and keep it hidden after swipes.
        promptsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE             | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION             | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN             | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION             | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Posting defers initViews to the view's message queue, so it runs after onCreate returns;
        // a failure there stops the service.
        promptsView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    initViews();
                } catch (Exception ex) {
                    AppLogger.d( "erorL" + " " + ex.getMessage());
                    stopSelf();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        AppLogger.d("onDestroy ");
        // Clears the showing flag on every exit path: back key, ic_back, final OK and errors.
        getDataManager().setIsUiGuideHideMyAppIsShowing(false);
        try {

            // The null checks cover an early stop before inflation. removeView throws if the
            // window was never added, for example when permission was missing, and the empty catch
            // absorbs that.
            if (promptsView != null && windowManager != null) {
                windowManager.removeView(promptsView);
            }

        } catch (Exception e) {
        }

        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Marks the guide as showing on each start; START_NOT_STICKY keeps the system from
        // recreating the service after it is killed.
        getDataManager().setIsUiGuideHideMyAppIsShowing(true);

        return START_NOT_STICKY;
    }
}
