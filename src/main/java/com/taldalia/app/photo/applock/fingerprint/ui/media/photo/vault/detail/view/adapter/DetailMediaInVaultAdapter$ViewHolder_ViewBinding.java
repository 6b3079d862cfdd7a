/*
 * Connects a DetailMediaInVaultAdapter.ViewHolder to the views in its item layout, looking each
 * one up by id. It sends clicks on the container view to the holder's onClick. unbind undoes this,
 * and may be called only once per binding.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.view.adapter;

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

public class DetailMediaInVaultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailMediaInVaultAdapter.ViewHolder target;

  private View cvContainerView;

  @UiThread
  public DetailMediaInVaultAdapter$ViewHolder_ViewBinding(final DetailMediaInVaultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has the wrong type.
    // The quoted field name appears in that error.
    target.imvPhoto = Utils.findRequiredViewAsType(source, R.id.imv_photo, "field 'imvPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ckbSelect = Utils.findRequiredViewAsType(source, R.id.ckb_select, "field 'ckbSelect'", AppCompatCheckBox.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    cvContainerView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled on the
    // main thread, so a quick double tap calls target.onClick once.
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
    DetailMediaInVaultAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws. This is how repeated unbinding is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvPhoto = null;
    target.tvName = null;
    target.ckbSelect = null;
    target.ivVideo = null;

    // Removes the listener, which holds the target, so the view no longer refers to the holder.
    cvContainerView.setOnClickListener(null);
    cvContainerView = null;
  }
}
