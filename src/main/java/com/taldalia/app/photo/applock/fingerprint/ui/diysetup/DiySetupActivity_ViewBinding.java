/*
 * Binds DiySetupActivity's views for Butter Knife. The constructor looks up view_root in the given
 * source, which defaults to the window's decor view, and assigns it to the activity's viewRoot.
 * unbind clears that field and the stored target.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class DiySetupActivity_ViewBinding implements Unbinder {
  private DiySetupActivity target;

  @UiThread
  public DiySetupActivity_ViewBinding(DiySetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiySetupActivity_ViewBinding(DiySetupActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiySetupActivity target = this.target;
    // A second unbind call finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
  }
}
