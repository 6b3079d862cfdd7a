/*
 * Binds one grid row's holder in the ButterKnife style. The constructor looks up the row's two
 * image views and its name text by id and stores them on the holder's fields. It also routes
 * clicks on the row container to the holder's onClick through ButterKnife's debouncing listener,
 * which drops rapid repeat clicks. unbind reverses all of this exactly once.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class SelectVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectVideoAdapter.ViewHolder target;

  private View cvContainer;

  @UiThread
  public SelectVideoAdapter$ViewHolder_ViewBinding(final SelectVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails at once if the inflated layout lacks the id, rather than leaving
    // a null field.
    target.imgVideoLeft = Utils.findRequiredViewAsType(source, R.id.imv_video_left, "field 'imgVideoLeft'", ImageView.class);
    target.imgCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imgCoverLeft'", ImageView.class);
    target.tvNameVideoLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_video_left, "field 'tvNameVideoLeft'", TextView.class);
    // The container is kept here so that unbind can remove its click listener.
    View view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    cvContainer = view;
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
    SelectVideoAdapter.ViewHolder target = this.target;
    // Unbinding is one-shot: a second call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoLeft = null;
    target.imgCoverLeft = null;
    target.tvNameVideoLeft = null;

    cvContainer.setOnClickListener(null);
    cvContainer = null;
  }
}
