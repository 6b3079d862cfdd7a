/*
 * Binds ViewToolBar's four view fields from the source hierarchy and routes clicks on the two
 * icons to its onClick through debouncing listeners. The toolbar and title are looked up but get
 * no listener. The two icon views are kept privately so that unbind can detach their listeners
 * after clearing the target's fields, and a second unbind throws.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class ViewToolBar_ViewBinding implements Unbinder {
  private ViewToolBar target;

  private View view2131296507;
  private View view2131296524;

  @UiThread public ViewToolBar_ViewBinding(final ViewToolBar target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. It fails at bind time, naming the quoted
    // field, if the id is missing or the view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    ViewToolBar target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.tvTitle = null;

    // Only the icons received listeners, so only they need clearing.
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
  }
}
