/*
 * Points the activity's root view field at the view with the matching id, and clears it again on
 * unbind.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.change_theme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class ChangePassThemeActivity_ViewBinding implements Unbinder {
  private ChangePassThemeActivity target;

  @UiThread
  public ChangePassThemeActivity_ViewBinding(ChangePassThemeActivity target) {
    // Binding from the activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassThemeActivity_ViewBinding(ChangePassThemeActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id.
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_change_pass_theme, "field 'viewRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassThemeActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
  }
}
