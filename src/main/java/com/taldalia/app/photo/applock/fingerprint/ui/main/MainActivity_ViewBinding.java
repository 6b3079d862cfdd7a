/*
 * Connects MainActivity's fields to views in its layout using ButterKnife, looking each one up by
 * id and failing fast when a required view is absent. The add button also gets a debounced click
 * listener that calls addToVault. unbind reverses this once, clearing every field and the
 * listener; a second call throws.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.navigationdrawer.MyNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MainActivity target;

    /**
     * Kept only so that unbind can detach the click listener from the add button.
     */
    private View btnAddView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws with the quoted field name if the id is missing from
        // source, instead of leaving a null field.
        target.viewRoot = Utils.findRequiredView(source, R.id.main_container, "field 'viewRoot'");
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mMyNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mMyNavigationView'", MyNavigationView.class);
        target.adBottomCotainer = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'adBottomCotainer'", ViewGroup.class);
        target.adsBottom = Utils.findRequiredViewAsType(source, R.id.ads_bottom, "field 'adsBottom'", FrameLayout.class);
        // Looked up once and reused for both the btnAd field and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAd' and method 'addToVault'");
        target.btnAd = Utils.castView(view, R.id.btn_add, "field 'btnAd'", ImageButton.class);
        btnAddView = view;
        // Further clicks are ignored until the main thread has processed the current one, so a
        // double tap does not run addToVault twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addToVault();
            }
        });
        target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.appBarSlidingTab = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarSlidingTab'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Guards against double unbinding; target is cleared first so that later calls hit this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.tvLoading = null;
        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mMyNavigationView = null;
        target.adBottomCotainer = null;
        target.adsBottom = null;
        target.btnAd = null;
        target.slidingTabs = null;
        target.mProgressBar = null;
        target.appBarSlidingTab = null;

        // Removing the listener drops the anonymous class's reference to the activity, which the
        // button would otherwise keep.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
