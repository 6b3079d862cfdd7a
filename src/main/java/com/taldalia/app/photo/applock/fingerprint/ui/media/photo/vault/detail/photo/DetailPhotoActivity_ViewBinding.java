/*
 * Connects a DetailPhotoActivity to its layout. The constructor stores the pager, root,
 * more-actions panel and bottom tabs in the activity's fields. It then attaches click listeners to
 * seven buttons, and every listener forwards to the activity's single onClick, which switches on
 * the view id. The seven buttons are also kept here so unbind can detach their listeners. Build
 * this object once the content view is set, and call unbind at most once, because a repeat throws.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class DetailPhotoActivity_ViewBinding implements Unbinder {
  private DetailPhotoActivity target;

  /**
   * Kept only for unbind; the activity itself holds no reference to these seven buttons.
   */
  private View imgTrash;

  private View imgUnlock;

  private View imgShare;

  private View imgMore;

  private View btnDetail;

  private View btnRotateLeft;

  private View btnRotateRight;

  @UiThread
  public DetailPhotoActivity_ViewBinding(DetailPhotoActivity target) {
    // The decor view is the search root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailPhotoActivity_ViewBinding(final DetailPhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both checks presence and casts, so a view with this id that is not a
    // ViewPager fails at bind time.
    target.pagerPhotos = Utils.findRequiredViewAsType(source, R.id.pager_photos, "field 'pagerPhotos'", ViewPager.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewMoreActions = Utils.findRequiredView(source, R.id.lnl_more_actions, "field 'viewMoreActions'");
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    View view;
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    imgTrash = view;
    // Drops a click arriving before the previous one is released, then hands the view to onClick
    // for dispatch by id.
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
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    imgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onClick'");
    imgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    btnDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_left, "method 'onClick'");
    btnRotateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rotate_right, "method 'onClick'");
    btnRotateRight = view;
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
    DetailPhotoActivity target = this.target;
    // Nulling target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's bound fields so they stop referencing views.
    target.pagerPhotos = null;
    target.viewRoot = null;
    target.viewMoreActions = null;
    target.bottomTabs = null;

    // Each button's listener is removed before its reference is dropped, so none of them keeps the
    // activity reachable.
    imgTrash.setOnClickListener(null);
    imgTrash = null;
    imgUnlock.setOnClickListener(null);
    imgUnlock = null;
    imgShare.setOnClickListener(null);
    imgShare = null;
    imgMore.setOnClickListener(null);
    imgMore = null;
    btnDetail.setOnClickListener(null);
    btnDetail = null;
    btnRotateLeft.setOnClickListener(null);
    btnRotateLeft = null;
    btnRotateRight.setOnClickListener(null);
    btnRotateRight = null;
  }
}
