/*
 * Wires a view holder's two image fields and its container click to views found in the item
 * layout, then clears them on unbind. The constructor looks up each view by id and fails if one is
 * missing or of the wrong type. Container clicks go through a debouncing listener to the holder's
 * onClick. unbind may run only once per binding, because it nulls target first and a second call
 * throws.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class ThemeAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ThemeAdapter.MyViewHolder target;

    @UiThread
    public ThemeAdapter$MyViewHolder_ViewBinding(ThemeAdapter.MyViewHolder holder, View source) {
        this.target = holder;
        holder.imvTheme = Utils.findRequiredViewAsType(source, R.id.img_theme, "field 'imvTheme'", ImageView.class);
        holder.imvSelected = Utils.findRequiredViewAsType(source, R.id.img_item_them_check, "field 'imvSelected'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
        // Kept so unbind can remove the click listener from the same view it was set on.
        this.cvContainerView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        holder.onClick(p0);
                    }
                });
    }

    @CallSuper
    @Override
    public void unbind() {
        ThemeAdapter.MyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imvTheme = null;
            target.imvSelected = null;
            // Detaching the listener drops the anonymous listener's captured reference to the
            // holder.
            this.cvContainerView.setOnClickListener(null);
            this.cvContainerView = null;
        }
    }

    private View cvContainerView;
}
