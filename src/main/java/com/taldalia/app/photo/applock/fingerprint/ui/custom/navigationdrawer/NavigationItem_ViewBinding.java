/*
 * Fills NavigationItem's four child-view fields from its layout and clears them again on unbind.
 * Each lookup throws if its id is missing or holds the wrong view type.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom.navigationdrawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class NavigationItem_ViewBinding implements Unbinder {
  private NavigationItem target;

  /**
   * Searches the item itself, so all four ids must lie inside the layout it inflates.
   */
  @UiThread
  public NavigationItem_ViewBinding(NavigationItem target) {
    this(target, target);
  }

  @UiThread
  public NavigationItem_ViewBinding(NavigationItem target, View source) {
    this.target = target;

    target.navIcon = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'navIcon'", ImageView.class);
    target.navSwitch = Utils.findRequiredViewAsType(source, R.id.nav_switch, "field 'navSwitch'", SwitchCompat.class);
    target.navText1 = Utils.findRequiredViewAsType(source, R.id.nav_text1, "field 'navText1'", TextView.class);
    target.navText2 = Utils.findRequiredViewAsType(source, R.id.nav_text2, "field 'navText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationItem target = this.target;
    // Because target is nulled first, a second unbind fails with this exception. After unbinding,
    // the row's views are null, so isChecked, setChecked and setText2 would throw
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navIcon = null;
    target.navSwitch = null;
    target.navText1 = null;
    target.navText2 = null;
  }
}
