/*
 * Binds the note text and the three buttons of FingerPrintFragment to its fields and click
 * methods, and undoes this in unbind. The constructor finds each required view, casts it, and
 * attaches a debouncing click listener that forwards to the fragment. It keeps each clicked view
 * so that unbind can detach those listeners later.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.fingerprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class FingerPrintFragment_ViewBinding implements Unbinder {
  private FingerPrintFragment target;

  private View view2131296327;

  private View view2131296343;

  private View view2131296318;

  @UiThread
  public FingerPrintFragment_ViewBinding(final FingerPrintFragment target, View source) {
    this.target = target;

    View view;
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_enable, "field 'btnEnable' and method 'useFingerPrint'");
    target.btnEnable = Utils.castView(view, R.id.btn_enable, "field 'btnEnable'", Button.class);
    view2131296327 = view;
    // DebouncingOnClickListener ignores a click arriving while a previous one is still being
    // handled, so a double tap starts the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useFingerPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_now, "field 'btnNotNow' and method 'notUseFingerPrintNow'");
    target.btnNotNow = Utils.castView(view, R.id.btn_not_now, "field 'btnNotNow'", Button.class);
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notUseFingerPrintNow();
      }
    });
    // The back button has no field on the fragment; only its view is kept, so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerPrintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
    target.btnEnable = null;
    target.btnNotNow = null;

    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
