/*
 * Binds the adapter's row holder to its item layout. The constructor looks up the required photo,
 * cover, name and delete views by id and stores them in the holder's fields. It then attaches
 * debounced click listeners to the delete icon and the card container, and both forward to the
 * holder's onClick. The two clicked views are kept in fields so unbind can detach their listeners.
 * After unbind clears the target, a second call throws.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup.selectphotos.select.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class DiySelectPhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiySelectPhotosAdapter.ViewHolder target;

  private View imgDeleteClickView;

  private View containerClickView;

  @UiThread
  public DiySelectPhotosAdapter$ViewHolder_ViewBinding(
      final DiySelectPhotosAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imv_photo, "field 'imgPhoto'", ImageView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imv_covert, "field 'imgCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The delete icon is found once and serves both as the imgDele field and as a click source, so
    // the error text names both uses.
    view = Utils.findRequiredView(source, R.id.img_delete_item_diy_photo_select, "field 'imgDele' and method 'onClick'");
    target.imgDele = Utils.castView(view, R.id.img_delete_item_diy_photo_select, "field 'imgDele'", ImageView.class);
    imgDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The container has no holder field; it is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    containerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiySelectPhotosAdapter.ViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: a repeated call finds null here and fails fast
    // instead of touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.imgCover = null;
    target.tvName = null;
    target.imgDele = null;

    imgDeleteClickView.setOnClickListener(null);
    imgDeleteClickView = null;
    containerClickView.setOnClickListener(null);
    containerClickView = null;
  }
}
