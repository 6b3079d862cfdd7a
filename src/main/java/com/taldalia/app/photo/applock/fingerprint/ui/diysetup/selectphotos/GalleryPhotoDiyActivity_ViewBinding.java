/*
 * Butter Knife binding that adds to the parent gallery bindings by finding btn_diy_confirm as the
 * activity's mBtnConfirm and clearing it on unbind.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup.selectphotos;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.CustomButton;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity_ViewBinding;

public class GalleryPhotoDiyActivity_ViewBinding extends GalleryMediaActivity_ViewBinding {

    private GalleryPhotoDiyActivity target;

    @UiThread
    public GalleryPhotoDiyActivity_ViewBinding(GalleryPhotoDiyActivity target) {
        // Uses the window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleryPhotoDiyActivity_ViewBinding(GalleryPhotoDiyActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the view is missing or is not a CustomButton.
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_diy_confirm, "field 'mBtnConfirm'", CustomButton.class);
    }

    @Override
    public void unbind() {
        GalleryPhotoDiyActivity target = this.target;
        // A second unbind throws. The target is cleared first, then the field, then the parent's
        // bindings.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBtnConfirm = null;
        super.unbind();
    }
}
