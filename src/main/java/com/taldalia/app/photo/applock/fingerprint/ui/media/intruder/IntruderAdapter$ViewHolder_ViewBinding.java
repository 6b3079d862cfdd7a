/*
 * Binds a ViewHolder's imageView and checkbox fields to the views with those ids inside the row
 * view passed in, and unbind sets both fields back to null.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.intruder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

@SuppressWarnings("SpellCheckingInspection")
public class IntruderAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IntruderAdapter.ViewHolder target;

    @UiThread
    public IntruderAdapter$ViewHolder_ViewBinding(IntruderAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the row or the view has a
        // different type. The description string names the field in that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntruderAdapter.ViewHolder target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.checkbox = null;
    }
}
