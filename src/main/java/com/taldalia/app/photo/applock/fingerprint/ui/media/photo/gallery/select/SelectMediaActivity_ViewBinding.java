/*
 * Binds SelectMediaActivity's annotated views and click handler from a root view, and undoes that
 * in unbind. The one-argument constructor uses the window's decor view as the root. The btn_ok
 * view is kept in a field so unbind can remove its listener. unbind clears the target first, so a
 * second call throws IllegalStateException.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class SelectMediaActivity_ViewBinding implements Unbinder {
  private SelectMediaActivity target;

  private View view2131296344;

  @UiThread
  public SelectMediaActivity_ViewBinding(SelectMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMediaActivity_ViewBinding(final SelectMediaActivity target, View source) {
    this.target = target;

    View view;
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131296344 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.rvPhotos = null;

    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
