/*
 * Connects ClickAppActionDialog's annotated fields and click handler to views in an inflated
 * layout and disconnects them again. The constructor looks up each required view by id, casts it
 * into the dialog's fields and attaches debounced listeners that forward every click to
 * target.onClick. unbind clears the fields and listeners and may run only once per binding.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class ClickAppActionDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null here to detect a second call.
   */
  private ClickAppActionDialog target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View btnUnlockView;
  private View viewRootView;
  private View btnOpenView;

  @UiThread
  public ClickAppActionDialog_ViewBinding(final ClickAppActionDialog target, View source) {
    this.target = target;

    View view;
    // The description strings name the field and method for the error that ButterKnife raises when
    // a required view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_unlock, "field 'btnLockUnlock' and method 'onClick'");
    target.btnLockUnlock = Utils.castView(view, R.id.btn_unlock, "field 'btnLockUnlock'", TextView.class);
    btnUnlockView = view;
    // The same view serves as both the btnLockUnlock field and a click source, so it is found once
    // and reused.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvApp = Utils.findRequiredViewAsType(source, R.id.imv_app, "field 'imvApp'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.view_root, "method 'onClick'");
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
    btnOpenView = view;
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
    ClickAppActionDialog target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLockUnlock = null;
    target.imvApp = null;
    target.mProgressBar = null;

    // Removing the listeners stops the views from keeping the dialog reachable after its view is
    // destroyed.
    btnUnlockView.setOnClickListener(null);
    btnUnlockView = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
  }
}
