/*
 * Connects a DetailAlbumMediaInVaultActivity to its layout. The constructor finds five views and
 * stores them in the activity's fields. It then attaches click listeners to the trash, select-all
 * and unlock images, and each listener forwards to the activity's onClick. Those three views are
 * also kept in this object so unbind can detach their listeners later. unbind may run only once; a
 * second call throws because the target reference is already cleared.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class DetailAlbumMediaInVaultActivity_ViewBinding implements Unbinder {
  private DetailAlbumMediaInVaultActivity target;

  /**
   * Held only so unbind can remove the listener; the activity has no field for this view.
   */
  private View imgTrash;

  private View imgSelectAll;

  private View imgUnlock;

  @UiThread
  public DetailAlbumMediaInVaultActivity_ViewBinding(DetailAlbumMediaInVaultActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity
    // content; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumMediaInVaultActivity_ViewBinding(final DetailAlbumMediaInVaultActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, naming the field in the message,
    // so a layout missing any of these ids fails here at bind time.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.contanerBannerAds = Utils.findRequiredView(source, R.id.contaner_banner_ads, "field 'contanerBannerAds'");
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    View view;
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    imgTrash = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is released,
    // then passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_all, "method 'onClick'");
    imgSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    imgUnlock = view;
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
    DetailAlbumMediaInVaultActivity target = this.target;
    // Copying target to a local and nulling the field makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.rvPhotos = null;
    target.contanerBannerAds = null;
    target.viewBannerAds = null;
    target.bottomTabs = null;

    // Removing listeners drops each view's reference, through the anonymous listener, back to the
    // activity.
    imgTrash.setOnClickListener(null);
    imgTrash = null;
    imgSelectAll.setOnClickListener(null);
    imgSelectAll = null;
    imgUnlock.setOnClickListener(null);
    imgUnlock = null;
  }
}
