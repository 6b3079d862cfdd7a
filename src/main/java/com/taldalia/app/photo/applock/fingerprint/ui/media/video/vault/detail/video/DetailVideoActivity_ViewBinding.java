/*
 * Binds a DetailVideoActivity to its layout. The constructor looks up four views into the
 * activity's fields and gives five clickable views debounced listeners that all forward to the
 * activity's single onClick. Its fields remember those five views so that unbind can detach their
 * listeners. The one-argument constructor searches the window's decor view, so it must run after
 * the activity's content view is set. unbind clears the activity fields, removes every listener
 * and drops the target, and a second call throws IllegalStateException.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class DetailVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value means the bindings were already
     * cleared.
     */
    private DetailVideoActivity target;

    /**
     * Kept only so unbind can reach these views again to remove their click listeners.
     */
    private View viewTrash;
    private View viewUnlock;
    private View viewShare;
    private View viewDetail;
    private View viewContainerVideo;

    @UiThread
    public DetailVideoActivity_ViewBinding(DetailVideoActivity target) {
        // Uses the whole window as the search root, so each required id must already be in the
        // inflated content view or the lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailVideoActivity_ViewBinding(final DetailVideoActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing from the
        // layout.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.viewBottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'viewBottomTabs'");
        target.mediaControllerLayout = Utils.findRequiredView(source, R.id.media_controller, "field 'mediaControllerLayout'");


        // All five listeners call the same target.onClick, so the activity has to tell the views
        // apart by the clicked view's id.
        viewTrash = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
        viewTrash.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewUnlock = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
        viewUnlock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewShare = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewDetail = Utils.findRequiredView(source, R.id.img_detail, "method 'onClick'");
        viewDetail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewContainerVideo = Utils.findRequiredView(source, R.id.container_video_view, "method 'onClick'");
        viewContainerVideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DetailVideoActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the listener views
        // that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.videoView = null;
        target.viewRoot = null;
        target.viewBottomTabs = null;
        target.mediaControllerLayout = null;


        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the activity.
        viewTrash.setOnClickListener(null);
        viewTrash = null;
        viewUnlock.setOnClickListener(null);
        viewUnlock = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewDetail.setOnClickListener(null);
        viewDetail = null;
        viewContainerVideo.setOnClickListener(null);
        viewContainerVideo = null;
    }
}
