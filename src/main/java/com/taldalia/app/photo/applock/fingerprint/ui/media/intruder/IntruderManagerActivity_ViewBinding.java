/*
 * Connects IntruderManagerActivity's annotated view fields and its onViewClicked handler to views
 * found under a root view, and undoes that in unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one accepts any root. The three button views are kept
 * in fields so unbind can remove their click listeners.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.intruder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class IntruderManagerActivity_ViewBinding implements Unbinder {
    private IntruderManagerActivity target;
    private View viewSaveToGallery;
    private View viewDelete;
    private View viewCancel;

    @UiThread
    public IntruderManagerActivity_ViewBinding(IntruderManagerActivity activity) {
        // The decor view contains everything set by setContentView, so all the bound ids can be
        // found beneath it.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public IntruderManagerActivity_ViewBinding(final IntruderManagerActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, which
        // makes a layout mismatch fail at bind time rather than on first use.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
        target.llBottomNavContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_nav_container, "field 'llBottomNavContainer'", LinearLayout.class);
        target.rlViewRoot = Utils.findRequiredViewAsType(source, R.id.rl_view_root, "field 'rlViewRoot'", RelativeLayout.class);
        target.viewAd = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'viewAd'", FrameLayout.class);

        View view;
        // The description names the bound method, so a missing button id produces an error that
        // points at onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_save_to_gallery, "method 'onViewClicked'");
        viewSaveToGallery = view;
        // DebouncingOnClickListener forwards to doClick but ignores repeat clicks in quick
        // succession, so a rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // Delete follows the same pattern; all three buttons share onViewClicked, which tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntruderManagerActivity target = this.target;
        // Nulling target on the first call makes a second unbind throw instead of repeating
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolBar = null;
        target.llBottomNavContainer = null;
        target.rlViewRoot = null;
        target.viewAd = null;

        // Removing the listeners drops the anonymous classes' references to the activity, and the
        // view fields are then cleared.
        viewSaveToGallery.setOnClickListener(null);
        viewSaveToGallery = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
