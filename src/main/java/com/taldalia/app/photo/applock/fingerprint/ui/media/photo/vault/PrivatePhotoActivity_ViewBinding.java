/*
 * Binds PrivatePhotoActivity's annotated fields to views found by id under a root view, routes the
 * add button's clicks to the activity's onClick, and undoes both in unbind. The one-argument
 * constructor uses the window's decor view as that root, so it must run after setContentView.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;

public class PrivatePhotoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private PrivatePhotoActivity target;
    private View viewBtnAdd;
    
    @UiThread
    public PrivatePhotoActivity_ViewBinding(PrivatePhotoActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }
    
    @UiThread
    public PrivatePhotoActivity_ViewBinding(final PrivatePhotoActivity activity, View source) {
        this.target = activity;
        // Each lookup throws when the id is missing or the view has another type; the quoted
        // string names the field in that error.
        activity.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field \'viewBannerAdsBottom\'", FrameLayout.class);
        activity.viewRoot = Utils.findRequiredView(source, R.id.activity_private_photo, "field \'viewRoot\'");
        activity.rvPhotoVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field \'rvPhotoVault\'", EmptyRecyclerView.class);
        activity.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field \'emptyView\'", EmptyView.class);
        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field \'mToolbar\'", Toolbar.class);
        this.viewBtnAdd = Utils.findRequiredView(source, R.id.btn_add, "method \'onClick\'");
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open
        // the gallery twice.
        this.viewBtnAdd.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
    }
    
    @CallSuper
    @Override
    public void unbind() {
        // A second call throws instead of silently succeeding.
        PrivatePhotoActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        
        this.target = null;
        target.viewBannerAdsBottom = null;
        target.viewRoot = null;
        target.rvPhotoVault = null;
        target.emptyView = null;
        target.mToolbar = null;
        // Removing the listener releases the anonymous class's hold on the activity.
        this.viewBtnAdd.setOnClickListener(null);
        this.viewBtnAdd = null;
    }
}
