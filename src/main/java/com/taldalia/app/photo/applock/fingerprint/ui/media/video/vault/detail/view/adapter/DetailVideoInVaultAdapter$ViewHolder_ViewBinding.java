/*
 * Binds the adapter's ViewHolder fields to views in an inflated item layout and sends clicks on
 * the card container to the holder's onClick. unbind undoes both steps and may run only once per
 * binding.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class DetailVideoInVaultAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DetailVideoInVaultAdapter.ViewHolder target;
    /**
     * Kept so that unbind can detach the click listener it set on this view.
     */
    private View containerView;

    @UiThread
    public DetailVideoInVaultAdapter$ViewHolder_ViewBinding(final DetailVideoInVaultAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted string names the field in that error.
        target.imgCenter = (ImageView) Utils.findRequiredViewAsType(source, R.id.imv_video_center, "field 'imgCenter'", ImageView.class);
        target.ckbSelectCenter = (AppCompatCheckBox) Utils.findRequiredViewAsType(source, R.id.ckb_select_center, "field 'ckbSelectCenter'", AppCompatCheckBox.class);
        target.tvNameCenter = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_name_video_center, "field 'tvNameCenter'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
        this.containerView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailVideoInVaultAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so any later unbind hits the IllegalStateException
            // branch.
            this.target = null;
            target.imgCenter = null;
            target.ckbSelectCenter = null;
            target.tvNameCenter = null;
            // Removing the listener drops the anonymous listener's reference to the holder, so the
            // holder is not kept alive by the view.
            this.containerView.setOnClickListener(null);
            this.containerView = null;
        }
    }
}
