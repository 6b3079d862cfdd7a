/*
 * Connects a MyMediaControllerView to its layout. It looks up each id as a required view, assigns
 * the five buttons and the seek bar into the target's fields, and routes clicks on the buttons and
 * on the media_controller container to target.onClick through DebouncingOnClickListener. It keeps
 * its own references to the clickable views so that unbind can detach their listeners. unbind may
 * run only once and clears both the target's fields and its own.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class MyMediaControllerView_ViewBinding implements Unbinder {
  private MyMediaControllerView target;

  /**
   * Held here apart from the target's fields because media_controller has no field on the target,
   * yet its listener must still be removed in unbind.
   */
  private View btnPauseView;
  private View btnFfwdView;
  private View btnRewView;
  private View btnNextView;
  private View btnPrevView;
  private View mediaControllerView;

  @UiThread
  public MyMediaControllerView_ViewBinding(final MyMediaControllerView target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, so a missing id produces an error saying what
    // needed it.
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'onClick'");
    target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", ImageView.class);
    btnPauseView = view;
    // Debouncing drops a repeated click that arrives before the previous one has been handled, so
    // a fast double tap does not step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ffwd, "field 'btnFfwd' and method 'onClick'");
    target.btnFfwd = Utils.castView(view, R.id.btn_ffwd, "field 'btnFfwd'", ImageView.class);
    btnFfwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rew, "field 'btnRew' and method 'onClick'");
    target.btnRew = Utils.castView(view, R.id.btn_rew, "field 'btnRew'", ImageView.class);
    btnRewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_video, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next_video, "field 'btnNext'", ImageView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev_video, "field 'btnPrev' and method 'onClick'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev_video, "field 'btnPrev'", ImageView.class);
    btnPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bar gets no click handler, so it is looked up by type directly and not stored here.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'mProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.media_controller, "method 'onClick'");
    mediaControllerView = view;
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
    MyMediaControllerView target = this.target;
    // A second unbind throws, and target is cleared before the fields so a repeat call is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPause = null;
    target.btnFfwd = null;
    target.btnRew = null;
    target.btnNext = null;
    target.btnPrev = null;
    target.mProgress = null;

    // Removing the listeners stops these views from keeping the target reachable through the
    // anonymous classes.
    btnPauseView.setOnClickListener(null);
    btnPauseView = null;
    btnFfwdView.setOnClickListener(null);
    btnFfwdView = null;
    btnRewView.setOnClickListener(null);
    btnRewView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPrevView.setOnClickListener(null);
    btnPrevView = null;
    mediaControllerView.setOnClickListener(null);
    mediaControllerView = null;
  }
}
