/*
 * Wires a SelectMediaAdapter.ViewHolder to its row layout. The constructor looks up four required
 * child views by id and stores them in the holder's fields, then attaches a click listener to the
 * container that forwards to the holder's onClick. unbind undoes both steps and may run only once
 * per binding.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.view.adapter;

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
public class SelectMediaAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SelectMediaAdapter.ViewHolder target;
    /**
     * Kept so that unbind can detach the click listener from the container again.
     */
    private View view2131296406;

    @UiThread
    public SelectMediaAdapter$ViewHolder_ViewBinding(final SelectMediaAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the row or has another view
        // type, and the quoted text names the field in that error.
        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imv_photo, "field 'imgPhoto'", ImageView.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imgCover'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_is_video, "field 'ivVideo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
        view2131296406 = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a fast
        // double tap does not toggle the selection twice.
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
        SelectMediaAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the holder's references to the row's views.
        target.imgPhoto = null;
        target.imgCover = null;
        target.tvName = null;
        target.ivVideo = null;

        view2131296406.setOnClickListener(null);
        view2131296406 = null;
    }
}
