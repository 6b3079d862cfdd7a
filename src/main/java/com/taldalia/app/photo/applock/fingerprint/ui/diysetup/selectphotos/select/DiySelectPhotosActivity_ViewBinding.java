/*
 * Butter Knife binding for DiySelectPhotosActivity. It finds view_root, rv_photos and btn_ok in
 * the source view, assigns them to the activity's fields, and sends btn_ok clicks to the
 * activity's onClick. unbind reverses this once.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup.selectphotos.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class DiySelectPhotosActivity_ViewBinding implements Unbinder {
    private DiySelectPhotosActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity's own field is cleared.
     */
    private View viewBtnOk;

    @UiThread
    public DiySelectPhotosActivity_ViewBinding(DiySelectPhotosActivity target) {
        // Uses the window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiySelectPhotosActivity_ViewBinding(final DiySelectPhotosActivity target, View source) {
        this.target = target;

        View view;
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        // A single lookup serves both the ImageView field and the click handler. The description
        // string is used in the error thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mImgSelectPhoto' and method 'onClick'");
        target.mImgSelectPhoto = Utils.castView(view, R.id.btn_ok, "field 'mImgSelectPhoto'", ImageView.class);
        viewBtnOk = view;
        // Butter Knife's debouncing listener ignores a quick repeat tap before forwarding to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DiySelectPhotosActivity target = this.target;
        // A second call throws. The target is cleared before its fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.rvPhotos = null;
        target.mImgSelectPhoto = null;

        // Removing the listener stops the button from holding a reference back to the activity.
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
