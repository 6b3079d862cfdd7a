/*
 * Binds an album row's thumbnail and label views into the holder's fields and sends debounced taps
 * on the row container to the holder's onClick. unbind reverses both steps and may run only once.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class GalleryVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryVideoAdapter.ViewHolder target;

  private View viewCvContainer;

  @UiThread
  public GalleryVideoAdapter$ViewHolder_ViewBinding(final GalleryVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.imv_gallery_left, "field 'imgThumb'", ImageView.class);
    target.tvAlbums = Utils.findRequiredViewAsType(source, R.id.tv_albums_left, "field 'tvAlbums'", TextView.class);
    // The container is kept in a field so unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    viewCvContainer = view;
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
    GalleryVideoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled and throws instead of silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvAlbums = null;

    viewCvContainer.setOnClickListener(null);
    viewCvContainer = null;
  }
}
