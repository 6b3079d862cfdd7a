/*
 * Binds ForgotPassActivity's root view and reset-code field into its @BindView fields, and unbind
 * clears them. Both lookups are required, so a layout missing either id makes construction throw.
 * unbind nulls the target first, so calling it twice throws IllegalStateException.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.forgot_password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class ForgotPassActivity_ViewBinding implements Unbinder {
  private ForgotPassActivity target;

  @UiThread
  public ForgotPassActivity_ViewBinding(ForgotPassActivity target) {
    // Uses the decor view as the search root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassActivity_ViewBinding(ForgotPassActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.activity_forgot_pass, "field 'viewRoot'");
    target.mEdtCodeToResetPass = Utils.findRequiredViewAsType(source, R.id.edt_code_to_reset_pass, "field 'mEdtCodeToResetPass'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.mEdtCodeToResetPass = null;
  }
}
