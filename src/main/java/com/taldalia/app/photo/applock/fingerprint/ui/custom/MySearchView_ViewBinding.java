/*
 * Connects a MySearchView to its layout. It looks up the two containers, the EditText and the
 * clear button as required views, and sends clicks on the clear button to target.onClick through a
 * DebouncingOnClickListener. unbind may run only once; it nulls the target's four fields and
 * detaches the one click listener it kept.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class MySearchView_ViewBinding implements Unbinder {
  private MySearchView target;

  /**
   * Only the clear button is stored, because it is the only view given a listener here.
   */
  private View imgDimmisView;

  @UiThread
  public MySearchView_ViewBinding(final MySearchView target, View source) {
    this.target = target;

    View view;
    target.mainSearchView = Utils.findRequiredView(source, R.id.main_search_view, "field 'mainSearchView'");
    target.searchView = Utils.findRequiredView(source, R.id.search_view, "field 'searchView'");
    // The typed lookup fails at bind time if the id is not an EditText, rather than later on use.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_dimmis, "field 'imvDelStrSearch' and method 'onClick'");
    target.imvDelStrSearch = Utils.castView(view, R.id.img_dimmis, "field 'imvDelStrSearch'", ImageView.class);
    imgDimmisView = view;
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
    MySearchView target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainSearchView = null;
    target.searchView = null;
    target.edtSearch = null;
    target.imvDelStrSearch = null;

    imgDimmisView.setOnClickListener(null);
    imgDimmisView = null;
  }
}
