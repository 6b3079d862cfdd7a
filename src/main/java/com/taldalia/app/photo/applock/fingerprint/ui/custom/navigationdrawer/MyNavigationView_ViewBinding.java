/*
 * Binds the drawer's child views to fields of a MyNavigationView and sends the clicks of all bound
 * views except the scroll view to one onViewClicked handler. For each id, the constructor finds
 * the view under the source, casts it and stores it on the target. It also keeps its own reference
 * to the same view and attaches a debouncing click listener to it. unbind later nulls the target's
 * fields and then detaches those listeners through the kept references. The target field is the
 * shared state: the constructor sets it once, and unbind clears it and may run only once.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom.navigationdrawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class MyNavigationView_ViewBinding implements Unbinder {
  /**
   * The view being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private MyNavigationView target;

  /**
   * Each view* field keeps the clicked view so that unbind can remove its listener. The target's
   * fields cannot do this job, because language and report have no field on the target, and unbind
   * nulls all target fields before it removes any listener.
   */
  private View viewItemPrivatePhoto;

  private View viewItemPrivateVideo;

  private View viewItemThemes;

  private View viewItemGetProVersion;

  private View viewItemEnableApplock;

  private View viewItemAskLockNewApp;

  private View viewItemLockIncomingCall;

  private View viewItemChangePass;

  private View viewItemChangeEmail;

  private View viewItemHideMyself;

  private View viewItemVisiblePattern;

  private View viewItemShowSystemApps;

  private View viewItemRate;

  private View viewItemShare;

  private View viewItemMoreApp;

  private View viewItemAds;

  /**
   * Holds the version label, the one clickable entry that is cast to TextView rather than
   * NavigationItem.
   */
  private View viewTvVersion;

  private View viewItemUseFingerPrint;

  private View viewItemIntruderSelfie;

  private View viewItemAutoLockTimeOut;

  private View viewItemPreventUninstall;

  private View viewItemIntruderManager;

  /**
   * The language and report views are held only here, since the target gets no field for them.
   */
  private View viewItemLanguage;

  private View viewItemReport;

  /**
   * Uses the target itself as the root to search, so every id must be found within the
   * MyNavigationView. Passing target where a View is expected also requires MyNavigationView to be
   * a View subclass.
   */
  @UiThread
  public MyNavigationView_ViewBinding(MyNavigationView target) {
    this(target, target);
  }

  /**
   * Binding stops at the first view that is missing or has the wrong type, because
   * findRequiredView and castView throw IllegalStateException. The error message names the field
   * or method given in the description string. Views bound before that point keep their listeners,
   * and since the constructor throws, no Unbinder is returned to clear them.
   */
  @UiThread
  public MyNavigationView_ViewBinding(final MyNavigationView target, View source) {
    this.target = target;

    // Scratch variable reused by every lookup below, so each block must copy it into its own field
    // before the next lookup overwrites it.
    View view;
    // The description string only feeds the error message when the id is missing; here it names
    // both the field itemPrivatePhoto and the method onViewClicked.
    view = Utils.findRequiredView(source, R.id.item_private_photo, "field 'itemPrivatePhoto' and method 'onViewClicked'");
    // castView checks that the found view is a NavigationItem before assigning it, so a layout
    // that puts another widget type under this id fails here rather than later.
    target.itemPrivatePhoto = Utils.castView(view, R.id.item_private_photo, "field 'itemPrivatePhoto'", NavigationItem.class);
    viewItemPrivatePhoto = view;
    // DebouncingOnClickListener drops a click that arrives before clicking is re-enabled after the
    // previous one, so a quick double tap does not reach onViewClicked twice. Because the view is
    // a NavigationItem, this call also runs NavigationItem's setOnClickListener override, which
    // writes a debug log.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every entry shares this one handler, and the clicked view v is the only thing that tells
        // the entries apart inside onViewClicked.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_private_video, "field 'itemPrivateVideo' and method 'onViewClicked'");
    target.itemPrivateVideo = Utils.castView(view, R.id.item_private_video, "field 'itemPrivateVideo'", NavigationItem.class);
    viewItemPrivateVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_themes, "field 'itemThemes' and method 'onViewClicked'");
    target.itemThemes = Utils.castView(view, R.id.item_themes, "field 'itemThemes'", NavigationItem.class);
    viewItemThemes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_get_pro_version, "field 'itemGetProVersion' and method 'onViewClicked'");
    target.itemGetProVersion = Utils.castView(view, R.id.item_get_pro_version, "field 'itemGetProVersion'", NavigationItem.class);
    viewItemGetProVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_enable_applock, "field 'itemEnableApplock' and method 'onViewClicked'");
    target.itemEnableApplock = Utils.castView(view, R.id.item_enable_applock, "field 'itemEnableApplock'", NavigationItem.class);
    viewItemEnableApplock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp' and method 'onViewClicked'");
    target.itemAskLockNewApp = Utils.castView(view, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp'", NavigationItem.class);
    viewItemAskLockNewApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall' and method 'onViewClicked'");
    target.itemLockIncomingCall = Utils.castView(view, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall'", NavigationItem.class);
    viewItemLockIncomingCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_change_pass, "field 'itemChangePass' and method 'onViewClicked'");
    target.itemChangePass = Utils.castView(view, R.id.item_change_pass, "field 'itemChangePass'", NavigationItem.class);
    viewItemChangePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_change_email, "field 'itemChangeEmail' and method 'onViewClicked'");
    target.itemChangeEmail = Utils.castView(view, R.id.item_change_email, "field 'itemChangeEmail'", NavigationItem.class);
    viewItemChangeEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_hide_myself, "field 'itemHideMyself' and method 'onViewClicked'");
    target.itemHideMyself = Utils.castView(view, R.id.item_hide_myself, "field 'itemHideMyself'", NavigationItem.class);
    viewItemHideMyself = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_visible_pattern, "field 'itemVisiblePattern' and method 'onViewClicked'");
    target.itemVisiblePattern = Utils.castView(view, R.id.item_visible_pattern, "field 'itemVisiblePattern'", NavigationItem.class);
    viewItemVisiblePattern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_show_system_apps, "field 'itemShowSystemApps' and method 'onViewClicked'");
    target.itemShowSystemApps = Utils.castView(view, R.id.item_show_system_apps, "field 'itemShowSystemApps'", NavigationItem.class);
    viewItemShowSystemApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_rate, "field 'itemRate' and method 'onViewClicked'");
    target.itemRate = Utils.castView(view, R.id.item_rate, "field 'itemRate'", NavigationItem.class);
    viewItemRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "field 'itemShare' and method 'onViewClicked'");
    target.itemShare = Utils.castView(view, R.id.item_share, "field 'itemShare'", NavigationItem.class);
    viewItemShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_more_app, "field 'itemMoreApp' and method 'onViewClicked'");
    target.itemMoreApp = Utils.castView(view, R.id.item_more_app, "field 'itemMoreApp'", NavigationItem.class);
    viewItemMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ads, "field 'itemAds' and method 'onViewClicked'");
    target.itemAds = Utils.castView(view, R.id.item_ads, "field 'itemAds'", NavigationItem.class);
    viewItemAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the rows above, the version label is cast to TextView, yet it is still wired to the
    // same click handler.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    viewTvVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll view is looked up and type-checked in one step and gets no click listener. So it
    // has no private view field, and unbind only nulls the target's reference to it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.item_use_finger_print, "field 'itemUseFingerPrint' and method 'onViewClicked'");
  target.itemUseFingerPrint = Utils.castView(view, R.id.item_use_finger_print, "field 'itemUseFingerPrint'", NavigationItem.class);
  viewItemUseFingerPrint = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
  @Override
   public void doClick(View v) {
    target.onViewClicked(v);
    }
    });
    view = Utils.findRequiredView(source, R.id.item_intruder_selfie, "field 'itemIntruderSelfie' and method 'onViewClicked'");
  target.itemIntruderSelfie = Utils.castView(view, R.id.item_intruder_selfie, "field 'itemIntruderSelfie'", NavigationItem.class);
  viewItemIntruderSelfie = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
  @Override
   public void doClick(View v) {
    target.onViewClicked(v);
    }
    });
    view = Utils.findRequiredView(source, R.id.item_auto_lock_time_out, "field 'itemAutoLockTimeOut' and method 'onViewClicked'");
  target.itemAutoLockTimeOut = Utils.castView(view, R.id.item_auto_lock_time_out, "field 'itemAutoLockTimeOut'", NavigationItem.class);
  viewItemAutoLockTimeOut = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
  @Override
   public void doClick(View v) {
    target.onViewClicked(v);
    }
    });
    view = Utils.findRequiredView(source, R.id.item_prevent_uninstall, "field 'itemPreventUninstall' and method 'onViewClicked'");
  target.itemPreventUninstall = Utils.castView(view, R.id.item_prevent_uninstall, "field 'itemPreventUninstall'", NavigationItem.class);
  viewItemPreventUninstall = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
  @Override
   public void doClick(View v) {
    target.onViewClicked(v);
    }
    });
    view = Utils.findRequiredView(source, R.id.item_intruder_manager, "field 'itemIntruderManager' and method 'onViewClicked'");
  target.itemIntruderManager = Utils.castView(view, R.id.item_intruder_manager, "field 'itemIntruderManager'", NavigationItem.class);
  viewItemIntruderManager = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
  @Override
   public void doClick(View v) {
    target.onViewClicked(v);
    }
    });
    // Language and report are bound for clicks only: the description names just the method,
    // nothing is cast and no target field is set. Any View type in the layout is therefore
    // accepted for these ids.
    view = Utils.findRequiredView(source, R.id.item_language, "method 'onViewClicked'");
  viewItemLanguage = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
  @Override
   public void doClick(View v) {
    target.onViewClicked(v);
    }
    });
    view = Utils.findRequiredView(source, R.id.item_report, "method 'onViewClicked'");
  viewItemReport = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
  @Override
   public void doClick(View v) {
    target.onViewClicked(v);
    }
    });
  }

  /**
   * Reverses the constructor and may be called only once. CallSuper requires any override to call
   * this method too.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared first. A repeat call then fails at
    // the null check with a clear message, instead of hitting a NullPointerException on the
    // already-cleared view fields.
    MyNavigationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set on the target, including tvVersion and scrollView, so
    // the target stops holding the bound views.
    target.itemPrivatePhoto = null;
    target.itemPrivateVideo = null;
    target.itemThemes = null;
    target.itemGetProVersion = null;
    target.itemEnableApplock = null;
    target.itemAskLockNewApp = null;
    target.itemLockIncomingCall = null;
    target.itemChangePass = null;
    target.itemChangeEmail = null;
    target.itemHideMyself = null;
    target.itemVisiblePattern = null;
    target.itemShowSystemApps = null;
    target.itemRate = null;
    target.itemShare = null;
    target.itemMoreApp = null;
    target.itemAds = null;
    target.tvVersion = null;
    target.scrollView = null;
    target.itemUseFingerPrint = null;
    target.itemIntruderSelfie = null;
    target.itemAutoLockTimeOut = null;
    target.itemPreventUninstall = null;
    target.itemIntruderManager = null;

    // Clearing each listener detaches the anonymous listener, which refers to the target and to
    // this binding, from the view. Each view field is nulled right after its listener is cleared.
    // On NavigationItem views, the null listener still passes through the logging override.
    viewItemPrivatePhoto.setOnClickListener(null);
    viewItemPrivatePhoto = null;
    viewItemPrivateVideo.setOnClickListener(null);
    viewItemPrivateVideo = null;
    viewItemThemes.setOnClickListener(null);
    viewItemThemes = null;
    viewItemGetProVersion.setOnClickListener(null);
    viewItemGetProVersion = null;
    viewItemEnableApplock.setOnClickListener(null);
    viewItemEnableApplock = null;
    viewItemAskLockNewApp.setOnClickListener(null);
    viewItemAskLockNewApp = null;
    viewItemLockIncomingCall.setOnClickListener(null);
    viewItemLockIncomingCall = null;
    viewItemChangePass.setOnClickListener(null);
    viewItemChangePass = null;
    viewItemChangeEmail.setOnClickListener(null);
    viewItemChangeEmail = null;
    viewItemHideMyself.setOnClickListener(null);
    viewItemHideMyself = null;
    viewItemVisiblePattern.setOnClickListener(null);
    viewItemVisiblePattern = null;
    viewItemShowSystemApps.setOnClickListener(null);
    viewItemShowSystemApps = null;
    viewItemRate.setOnClickListener(null);
    viewItemRate = null;
    viewItemShare.setOnClickListener(null);
    viewItemShare = null;
    viewItemMoreApp.setOnClickListener(null);
    viewItemMoreApp = null;
    viewItemAds.setOnClickListener(null);
    viewItemAds = null;
    viewTvVersion.setOnClickListener(null);
    viewTvVersion = null;
    viewItemUseFingerPrint.setOnClickListener(null);
    viewItemUseFingerPrint = null;
    viewItemIntruderSelfie.setOnClickListener(null);
    viewItemIntruderSelfie = null;
    viewItemAutoLockTimeOut.setOnClickListener(null);
    viewItemAutoLockTimeOut = null;
    viewItemPreventUninstall.setOnClickListener(null);
    viewItemPreventUninstall = null;
    viewItemIntruderManager.setOnClickListener(null);
    viewItemIntruderManager = null;
    viewItemLanguage.setOnClickListener(null);
    viewItemLanguage = null;
    // The report view has no target field, so only this kept reference can reach it; once it is
    // dropped, the binding holds no views at all.
    viewItemReport.setOnClickListener(null);
    viewItemReport = null;
  }
}
