/*
 * Connects SelectVideosActivity's fields and OK button to its layout. It finds view_root and
 * rv_videos under a root view, assigns them to the activity, and attaches a debouncing click
 * listener to btn_ok that calls the activity's onClick. unbind clears these references, and a
 * second unbind throws IllegalStateException.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

/***
 * Init View
 ***/

public class SelectVideosActivity_ViewBinding implements Unbinder {
    private SelectVideosActivity target;

    private View btnOkView;

    @UiThread
    public SelectVideosActivity_ViewBinding(SelectVideosActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectVideosActivity_ViewBinding(final SelectVideosActivity target, View source) {
        this.target = target;

        // A missing view makes the lookup throw, and the description string names the field in
        // that error.
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        btnOkView = view;
        // The debouncing listener ignores a second tap that arrives right after the first, so one
        // press sends one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectVideosActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind fails on the null check.
        this.target = null;

        target.viewRoot = null;
        target.rvVideos = null;

        // The listener is removed, so the button no longer holds a reference back to the activity.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
