/*
 * Connects MainHomeActivity's layout to the activity. Two views are looked up and stored in the
 * activity's fields, and five buttons get click listeners that call activity methods. Construction
 * must happen after the activity's content view is set, because every lookup is required and
 * throws if its id is absent. unbind undoes this: it drops the target, nulls the activity fields,
 * detaches each button listener and releases the held buttons.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.flavor.applock_and_vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class MainHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private MainHomeActivity target;

  /**
   * The buttons are held here, not in the activity, so that unbind can remove their listeners.
   */
  private View btnApplications;
  private View btnPrivatePhoto;
  private View btnPrivateVideo;
  private View btnThemes;
  private View btnSettings;

  @UiThread
  public MainHomeActivity_ViewBinding(MainHomeActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's view tree are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainHomeActivity_ViewBinding(final MainHomeActivity target, View source) {
    this.target = target;

    View view;
    target.adsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'adsBottom'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The description string names the method being bound and appears in the error thrown when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.btn_applications, "method 'allApps'");
    btnApplications = view;
    // Each click reaches allApps through doClick of a debouncing listener, which drops a click
    // that arrives while a previous one is still being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private_photo, "method 'privatePhoto'");
    btnPrivatePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privatePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private_video, "method 'privateVideo'");
    btnPrivateVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_themes, "method 'changeThemes'");
    btnThemes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeThemes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'settings'");
    btnSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching buttons that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsBottom = null;
    target.mProgressBar = null;

    // Removing the listener drops the anonymous class's reference to the activity, which would
    // otherwise keep the activity reachable from the button.
    btnApplications.setOnClickListener(null);
    btnApplications = null;
    btnPrivatePhoto.setOnClickListener(null);
    btnPrivatePhoto = null;
    btnPrivateVideo.setOnClickListener(null);
    btnPrivateVideo = null;
    btnThemes.setOnClickListener(null);
    btnThemes = null;
    btnSettings.setOnClickListener(null);
    btnSettings = null;
  }
}
