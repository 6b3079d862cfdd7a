/*
 * Wires a GalleryMediaAdapter.ViewHolder to its row layout. The constructor stores the required
 * cover image and title views in the holder's fields and attaches a click listener to the
 * container that forwards to the holder's onClick. unbind undoes both steps and may run only once.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

/**
 * Auto-generated from @BindView annotations.
 */
public class GalleryMediaAdapter$ViewHolder_ViewBinding implements Unbinder {

    private GalleryMediaAdapter.ViewHolder target;
    /**
     * Kept so that unbind can remove the container's click listener.
     */
    private View view2131296406;

    @UiThread
    public GalleryMediaAdapter$ViewHolder_ViewBinding(final GalleryMediaAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.img = Utils.findRequiredViewAsType(source, R.id.imv_gallery, "field 'img'", ImageView.class);
        target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_albums, "field 'tvAlbum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
        view2131296406 = view;
        // The debouncing listener ignores a click that follows another too closely, so one album
        // is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryMediaAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.tvAlbum = null;

        view2131296406.setOnClickListener(null);
        view2131296406 = null;
    }
}
