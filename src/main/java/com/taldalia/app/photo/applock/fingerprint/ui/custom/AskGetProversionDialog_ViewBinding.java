/*
 * Wires the three buttons of AskGetProversionDialog to its single onClick handler and undoes that
 * wiring on unbind. Each button is looked up as required, so a layout missing any of the ids fails
 * at bind time. Each click passes through a debouncing listener before reaching onClick(v). The
 * view references are kept only so unbind can remove the listeners.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class AskGetProversionDialog_ViewBinding implements Unbinder {
  private AskGetProversionDialog target;
  private View viewBtnNoThank;
  private View viewBtnLater;
  private View viewBtnOkBuy;

  @UiThread
  public AskGetProversionDialog_ViewBinding(AskGetProversionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_no_thank, "method 'onClick'");
    viewBtnNoThank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_later, "method 'onClick'");
    viewBtnLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_buy, "method 'onClick'");
    viewBtnOkBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second unbind throws; after the first, the dialog no longer receives clicks and this binding
   * holds no views.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnNoThank.setOnClickListener(null);
    viewBtnNoThank = null;
    viewBtnLater.setOnClickListener(null);
    viewBtnLater = null;
    viewBtnOkBuy.setOnClickListener(null);
    viewBtnOkBuy = null;
  }
}
