/*
 * Binds GroupAppViewHolder's name and arrow views, and routes debounced clicks on cv_container to
 * onGroupItemClick, which takes no View argument. cv_container is not stored in any holder field;
 * only view2131296406 keeps it, so unbind can detach its listener. Calling unbind a second time
 * throws.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main.locked.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class InstalledAppsAdapter$GroupAppViewHolder_ViewBinding implements Unbinder {
  private InstalledAppsAdapter.GroupAppViewHolder target;

  private View view2131296406;

  @UiThread
  public InstalledAppsAdapter$GroupAppViewHolder_ViewBinding(final InstalledAppsAdapter.GroupAppViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    // The field and the local take the same container: the local gets the listener, and the field
    // lets unbind remove it later.
    view2131296406 = view = Utils.findRequiredView(source, R.id.cv_container, "method 'onGroupItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstalledAppsAdapter.GroupAppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imvClose = null;

    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}
