/*
 * Binds ViewIntruderImageActivity's two extra views after its parent binding has bound the
 * inherited ones, and clears them in reverse on unbind.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.intruder.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity_ViewBinding;

public class ViewIntruderImageActivity_ViewBinding extends DetailPhotoActivity_ViewBinding {
  private ViewIntruderImageActivity target;

  @UiThread
  public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity target) {
    // Without an explicit root, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity target, View source) {
    // The parent binding runs first, so the inherited fields are set before this class's own
    // fields.
    super(target, source);

    this.target = target;

    // A missing id throws IllegalStateException naming the field, so the layout must declare both
    // views.
    target.tvSaveToGallery = Utils.findRequiredViewAsType(source, R.id.tv_save_to_gallery, "field 'tvSaveToGallery'", TextView.class);
    target.viewAd = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'viewAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ViewIntruderImageActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails instead of silently clearing
    // again. The parent unbind runs last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSaveToGallery = null;
    target.viewAd = null;

    super.unbind();
  }
}
