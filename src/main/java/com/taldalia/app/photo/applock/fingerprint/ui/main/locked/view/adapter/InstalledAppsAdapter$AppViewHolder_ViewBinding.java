/*
 * Finds each of AppViewHolder's views in the item view and stores it in the holder's field,
 * throwing if a required view is missing or has the wrong type. Three views (cv_container,
 * img_lock and container_ads) also get click listeners that all call the holder's onClick(View),
 * which tells them apart by id. unbind undoes this exactly once: it nulls the fields and detaches
 * the listeners through the three view fields.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main.locked.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class InstalledAppsAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private InstalledAppsAdapter.AppViewHolder target;

  /**
   * Kept only so unbind can remove the listener set on cv_container; the other two view fields do
   * the same for img_lock and container_ads.
   */
  private View view2131296406;

  private View view2131296508;

  private View view2131296394;

  @UiThread
  public InstalledAppsAdapter$AppViewHolder_ViewBinding(final InstalledAppsAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing or
    // cannot be cast.
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    view2131296406 = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset has run, so a
    // fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_lock, "field 'imvLock' and method 'onClick'");
    target.imvLock = Utils.castView(view, R.id.img_lock, "field 'imvLock'", ImageView.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.container_ads, "field 'viewContainerAds' and method 'onClick'");
    // Stored as a plain View, so no castView type check is needed.
    target.viewContainerAds = view;
    view2131296394 = view;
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
    InstalledAppsAdapter.AppViewHolder target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.imvThumbnail = null;
    target.tvNote = null;
    target.tvName = null;
    target.imvLock = null;
    target.viewBannerAds = null;
    target.viewContainerAds = null;

    // Removing the listeners means the views no longer hold the holder through the listener
    // objects.
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
  }
}
