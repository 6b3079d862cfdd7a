/*
 * Connects the activity's fields to the views in its layout and sends clicks on the two clear rows
 * to its onClick method. The two row views are kept here so unbind can remove their listeners
 * after clearing the activity's fields.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.clear_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class MyClearDataAndCacheActivity_ViewBinding implements Unbinder {
  private MyClearDataAndCacheActivity target;

  private View lnlClearCacheView;

  private View lnlClearDataView;

  @UiThread
  public MyClearDataAndCacheActivity_ViewBinding(MyClearDataAndCacheActivity target) {
    // Binding from the activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClearDataAndCacheActivity_ViewBinding(final MyClearDataAndCacheActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if no view has that id, and the typed lookups also check the view's
    // class.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.tvDataSize = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvDataSize'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnl_clear_cache, "field 'lnlClearCache' and method 'onClick'");
    // The same view serves as both the field and the click source, so one lookup covers both.
    target.lnlClearCache = Utils.castView(view, R.id.lnl_clear_cache, "field 'lnlClearCache'", LinearLayout.class);
    lnlClearCacheView = view;
    // The debouncing listener ignores clicks that arrive right after an accepted one, until the
    // re-enable it posts runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_clear_data, "field 'lnlClearData' and method 'onClick'");
    target.lnlClearData = Utils.castView(view, R.id.lnl_clear_data, "field 'lnlClearData'", LinearLayout.class);
    lnlClearDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClearDataAndCacheActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.tvDataSize = null;
    target.tvCacheSize = null;
    target.lnlClearCache = null;
    target.lnlClearData = null;

    // Removing the listeners stops the views from holding the activity, which each listener
    // captures.
    lnlClearCacheView.setOnClickListener(null);
    lnlClearCacheView = null;
    lnlClearDataView.setOnClickListener(null);
    lnlClearDataView = null;
  }
}
