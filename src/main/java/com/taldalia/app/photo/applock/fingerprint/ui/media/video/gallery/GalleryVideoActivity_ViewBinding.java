/*
 * Binds GalleryVideoActivity's four view fields to views found by id and clears them again. The
 * findRequired lookups fail when an id is absent or, for the typed ones, when the view has another
 * class. unbind nulls every field and can succeed only once; a second call throws
 * IllegalStateException.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;

public class GalleryVideoActivity_ViewBinding implements Unbinder {
  private GalleryVideoActivity target;

  @UiThread
  public GalleryVideoActivity_ViewBinding(GalleryVideoActivity target) {
    // The decor view holds the content view, so binding must follow setContentView, as it does in
    // initViews, for these ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryVideoActivity_ViewBinding(GalleryVideoActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call hit the exception
    // above.
    this.target = null;

    target.viewRoot = null;
    target.viewBannerAdsBottom = null;
    target.emptyView = null;
    target.rvGallery = null;
  }
}
