/*
 * Wires SortAppDialog's layout to its fields and click handler. The constructor looks up each of
 * the six views by id, casts it to the field's type, stores it in the target, and gives it a
 * debouncing click listener that forwards to target.onClick. Each clicked view is also kept in a
 * private field so that unbind can later detach its listener. unbind clears the target's view
 * fields and those listeners, and it may be called only once.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class SortAppDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what the repeated-unbind check tests.
   */
  private SortAppDialog target;

  /**
   * Each of these holds one clicked view so that unbind can remove its listener and drop the
   * reference.
   */
  private View view2131296385;
  private View view2131296381;
  private View view2131296384;
  private View view2131296382;
  private View view2131296383;
  private View view2131296344;

  @UiThread public SortAppDialog_ViewBinding(final SortAppDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the given hierarchy, and the quoted
    // description goes into that error. A layout missing a row therefore fails at bind time rather
    // than on the first click.
    view = Utils.findRequiredView(source, R.id.ck_tv_by_name, "field 'ckTVName' and method 'onClick'");
    target.ckTVName =
        Utils.castView(view, R.id.ck_tv_by_name, "field 'ckTVName'", AppCompatCheckedTextView.class);
    view2131296383 = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a fast double tap on a row or on OK reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_tv_by_date, "field 'ckTVDate' and method 'onClick'");
    target.ckTVDate =
        Utils.castView(view, R.id.ck_tv_by_date, "field 'ckTVDate'", AppCompatCheckedTextView.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_tv_by_size, "field 'ckTVSize' and method 'onClick'");
    target.ckTVSize =
        Utils.castView(view, R.id.ck_tv_by_size, "field 'ckTVSize'", AppCompatCheckedTextView.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_tv_acs, "field 'ckTVAscending' and method 'onClick'");
    target.ckTVAscending =
        Utils.castView(view, R.id.ck_tv_acs, "field 'ckTVAscending'", AppCompatCheckedTextView.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_tv_des, "field 'ckTVDescending' and method 'onClick'");
    target.ckTVDescending =
        Utils.castView(view, R.id.ck_tv_des, "field 'ckTVDescending'", AppCompatCheckedTextView.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling target first makes a second call throw instead of touching views that were already
   * cleared.
   */
  @Override @CallSuper public void unbind() {
    SortAppDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ckTVName = null;
    target.ckTVDate = null;
    target.ckTVSize = null;
    target.ckTVAscending = null;
    target.ckTVDescending = null;
    target.btnOk = null;

    // Removing the listeners releases the anonymous classes that hold the dialog, so the views no
    // longer keep it reachable.
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
