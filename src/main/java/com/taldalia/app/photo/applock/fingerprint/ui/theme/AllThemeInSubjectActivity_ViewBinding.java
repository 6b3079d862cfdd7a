/*
 * Connects AllThemeInSubjectActivity's three view fields and its back button to views under a
 * root, by default the window's decor view, and undoes this in unbind. The back button's clicks
 * reach onClickBack through a DebouncingOnClickListener. The button is kept so unbind can detach
 * that listener. unbind may run only once, and a second call throws.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class AllThemeInSubjectActivity_ViewBinding implements Unbinder {
  private AllThemeInSubjectActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View viewImvBack;

  @UiThread
  public AllThemeInSubjectActivity_ViewBinding(AllThemeInSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllThemeInSubjectActivity_ViewBinding(final AllThemeInSubjectActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvThemes =
        Utils.findRequiredViewAsType(source, R.id.rv_themes, "field 'rvThemes'", RecyclerView.class);
    target.tvSubject =
        Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.mSwipeRefresh =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'",
            SwipeRefreshLayout.class);
    // The description names the bound method and appears in the error if R.id.imv_back is missing.
    view = Utils.findRequiredView(source, R.id.imv_back, "method 'onClickBack'");
    viewImvBack = view;
    // DebouncingOnClickListener drops a click that follows closely after one it has just handled,
    // so a quick double tap calls onClickBack only once.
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
    AllThemeInSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvThemes = null;
    target.tvSubject = null;
    target.mSwipeRefresh = null;

    // The listener captures target, so it is removed before the view reference is dropped.
    viewImvBack.setOnClickListener(null);
    viewImvBack = null;
  }
}
