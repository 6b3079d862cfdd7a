/*
 * Fills the activity's view fields from its layout and sends debounced clicks on the add button to
 * the activity's onClick. The one-argument constructor searches the window's decor view. unbind
 * clears the fields and the listener, and throws if it is called a second time.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;

public class PrivateVideoActivity_ViewBinding implements Unbinder {
  private PrivateVideoActivity target;

  private View viewBtnAdd;

  @UiThread
  public PrivateVideoActivity_ViewBinding(PrivateVideoActivity target) {
    // The decor view is the window's top view, so every id in the content layout lies beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateVideoActivity_ViewBinding(final PrivateVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming the field when the id is absent from the layout, so
    // the field is never left null.
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_private_video, "field 'viewRoot'");
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
    target.rvPhotoVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvPhotoVault'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    viewBtnAdd = view;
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
    PrivateVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.viewBannerAdsBottom = null;
    target.rvPhotoVault = null;
    target.emptyView = null;

    // Detaching the listener releases the anonymous listener's reference to the activity.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
