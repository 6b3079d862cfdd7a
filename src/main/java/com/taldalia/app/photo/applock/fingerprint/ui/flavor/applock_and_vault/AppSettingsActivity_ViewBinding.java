/*
 * Looks up each settings view by id under a given root, stores it in the activity's field and, for
 * the tappable items, attaches a listener that calls one activity method. The constructor does all
 * of the binding at once; unbind later nulls the activity's fields and removes every listener.
 * Each view with a listener is also kept in this object, since unbind needs it after the
 * activity's fields are gone. Four views get only a field, twelve get a field and a listener, and
 * six get only a listener.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.flavor.applock_and_vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.navigationdrawer.NavigationItem;

/**
 * Binds AppSettingsActivity's layout views to its fields and sends each item's tap to the method
 * named in its @OnClick. unbind() reverses this and may run only once.
 */
public class AppSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
     */
    private AppSettingsActivity target;

    /**
     * Each clicked view is kept here so unbind() can detach its listener.
     */
    private View viewItemEnableApplock;
    private View viewItemAskLockingNewApp;
    private View viewItemVisiblePattern;
    private View viewItemUseFingerPrint;
    private View viewItemLockIncommingCall;
    private View viewItemIntruderSelfie;
    private View viewItemShowSystemApps;
    private View viewItemPreventUninstall;
    private View viewItemChangeEmail;
    private View viewItemGetProVersion;
    private View viewItemIntruderManager;
    private View viewItemRate;
    private View viewItemChangePassword;
    private View viewItemChangeLanguage;
    private View viewItemSelectedAutoTimeout;
    private View viewItemMoreApp;
    private View viewItemReport;
    private View viewItemShare;

    @UiThread
    public AppSettingsActivity_ViewBinding(AppSettingsActivity target) {
        // Searches from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppSettingsActivity_ViewBinding(final AppSettingsActivity target, View source) {
        this.target = target;

        // Reused for each lookup that needs a listener, with or without a field.
        View view;
        // Every lookup is required: an id missing from the layout throws here, and the quoted text
        // names the field or method in that error.
        target.adsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'adsBottom'", FrameLayout.class);
        // Lookup and cast are two calls here because the plain View is needed for the listener;
        // castView fails if the view is not a NavigationItem.
        view = Utils.findRequiredView(source, R.id.item_enable_applock, "field 'itemEnableApplock' and method 'handleSwitchEnableApplock'");
        target.itemEnableApplock = Utils.castView(view, R.id.item_enable_applock, "field 'itemEnableApplock'", NavigationItem.class);
        // Kept so unbind reaches this exact view again without another lookup.
        viewItemEnableApplock = view;
        // Debouncing drops a second tap that lands before the first is handled, so a double tap
        // runs the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter captured by every listener, so each
                // view holds the activity until unbind removes its listener.
                target.handleSwitchEnableApplock();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp' and method 'handleSwitchAskingLockNewApp'");
        target.itemAskLockNewApp = Utils.castView(view, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp'", NavigationItem.class);
        viewItemAskLockingNewApp = view;
        // Each following item repeats the same steps: find, cast to NavigationItem, keep the View,
        // attach a debouncing listener that calls one activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSwitchAskingLockNewApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_visible_pattern, "field 'itemVisiblePattern' and method 'visiblePattern'");
        target.itemVisiblePattern = Utils.castView(view, R.id.item_visible_pattern, "field 'itemVisiblePattern'", NavigationItem.class);
        viewItemVisiblePattern = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visiblePattern();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_use_finger_print, "field 'itemUseFingerPrint' and method 'handleClickFinger'");
        target.itemUseFingerPrint = Utils.castView(view, R.id.item_use_finger_print, "field 'itemUseFingerPrint'", NavigationItem.class);
        viewItemUseFingerPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickFinger();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall' and method 'lockInCommingCall'");
        target.itemLockIncomingCall = Utils.castView(view, R.id.item_lock_incomming_call, "field 'itemLockIncomingCall'", NavigationItem.class);
        viewItemLockIncommingCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lockInCommingCall();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_intruder_selfie, "field 'itemIntruderSelfie' and method 'handleClickIntruderSelfie'");
        target.itemIntruderSelfie = Utils.castView(view, R.id.item_intruder_selfie, "field 'itemIntruderSelfie'", NavigationItem.class);
        viewItemIntruderSelfie = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickIntruderSelfie();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_show_system_apps, "field 'itemShowSystemApps' and method 'handleShowHideSystemApp'");
        target.itemShowSystemApps = Utils.castView(view, R.id.item_show_system_apps, "field 'itemShowSystemApps'", NavigationItem.class);
        viewItemShowSystemApps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleShowHideSystemApp();
            }
        });
        // Found but not listened to, so no View is kept for it and unbind only nulls the
        // activity's field.
        target.itemHideMyself = Utils.findRequiredViewAsType(source, R.id.item_hide_myself, "field 'itemHideMyself'", NavigationItem.class);
        view = Utils.findRequiredView(source, R.id.item_prevent_uninstall, "field 'itemPreventUninstall' and method 'handleClickPreventUninstall'");
        target.itemPreventUninstall = Utils.castView(view, R.id.item_prevent_uninstall, "field 'itemPreventUninstall'", NavigationItem.class);
        viewItemPreventUninstall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickPreventUninstall();
            }
        });
        // Field and method share one lookup, so a missing id fails the binding of both at once.
        view = Utils.findRequiredView(source, R.id.item_change_email, "field 'itemChangeEmail' and method 'changeSecurityMail'");
        target.itemChangeEmail = Utils.castView(view, R.id.item_change_email, "field 'itemChangeEmail'", NavigationItem.class);
        viewItemChangeEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSecurityMail();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_get_pro_version, "field 'itemGetProVersion' and method 'getProversion'");
        target.itemGetProVersion = Utils.castView(view, R.id.item_get_pro_version, "field 'itemGetProVersion'", NavigationItem.class);
        viewItemGetProVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getProversion();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_intruder_manager, "field 'itemIntruderManager' and method 'handleClickIntruderManager'");
        target.itemIntruderManager = Utils.castView(view, R.id.item_intruder_manager, "field 'itemIntruderManager'", NavigationItem.class);
        viewItemIntruderManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickIntruderManager();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_rate, "field 'itemRate' and method 'rateApp'");
        target.itemRate = Utils.castView(view, R.id.item_rate, "field 'itemRate'", NavigationItem.class);
        viewItemRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rateApp();
            }
        });
        // tvVersion and mToolbar, like adsBottom, are field only: findRequiredViewAsType does the
        // lookup and the cast in one call.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        // From here the items have no field in the activity: the description names only the
        // method, and this object's View field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.item_change_password, "method 'changePassword'");
        viewItemChangePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_change_language, "method 'handleChangeLanguage'");
        viewItemChangeLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleChangeLanguage();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_selected_auto_timeout, "method 'handleSetAutoLockTimeOut'");
        viewItemSelectedAutoTimeout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSetAutoLockTimeOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_more_app, "method 'moreApp'");
        viewItemMoreApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moreApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_report, "method 'report'");
        viewItemReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.report();
            }
        });
        // On a throw anywhere above nothing is undone, so the fields and listeners set before it
        // stay in place.
        view = Utils.findRequiredView(source, R.id.item_share, "method 'shareApp'");
        viewItemShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareApp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be nulled before clearing starts; a second call finds
        // null and throws instead of clearing again.
        AppSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the bound views.
        target.adsBottom = null;
        target.itemEnableApplock = null;
        target.itemAskLockNewApp = null;
        target.itemVisiblePattern = null;
        target.itemUseFingerPrint = null;
        target.itemLockIncomingCall = null;
        target.itemIntruderSelfie = null;
        target.itemShowSystemApps = null;
        target.itemHideMyself = null;
        target.itemPreventUninstall = null;
        target.itemChangeEmail = null;
        target.itemGetProVersion = null;
        target.itemIntruderManager = null;
        target.itemRate = null;
        target.tvVersion = null;
        target.mToolbar = null;

        // Removing each listener ends the view's hold on the captured activity; the field is then
        // nulled so this object keeps no view either. Each of these was set by the constructor, so
        // none is null here after a completed bind.
        viewItemEnableApplock.setOnClickListener(null);
        viewItemEnableApplock = null;
        viewItemAskLockingNewApp.setOnClickListener(null);
        viewItemAskLockingNewApp = null;
        viewItemVisiblePattern.setOnClickListener(null);
        viewItemVisiblePattern = null;
        viewItemUseFingerPrint.setOnClickListener(null);
        viewItemUseFingerPrint = null;
        viewItemLockIncommingCall.setOnClickListener(null);
        viewItemLockIncommingCall = null;
        viewItemIntruderSelfie.setOnClickListener(null);
        viewItemIntruderSelfie = null;
        viewItemShowSystemApps.setOnClickListener(null);
        viewItemShowSystemApps = null;
        viewItemPreventUninstall.setOnClickListener(null);
        viewItemPreventUninstall = null;
        viewItemChangeEmail.setOnClickListener(null);
        viewItemChangeEmail = null;
        viewItemGetProVersion.setOnClickListener(null);
        viewItemGetProVersion = null;
        viewItemIntruderManager.setOnClickListener(null);
        viewItemIntruderManager = null;
        viewItemRate.setOnClickListener(null);
        viewItemRate = null;
        // The listener-only items are cleared in the same way, though the activity never had a
        // field for them.
        viewItemChangePassword.setOnClickListener(null);
        viewItemChangePassword = null;
        viewItemChangeLanguage.setOnClickListener(null);
        viewItemChangeLanguage = null;
        viewItemSelectedAutoTimeout.setOnClickListener(null);
        viewItemSelectedAutoTimeout = null;
        viewItemMoreApp.setOnClickListener(null);
        viewItemMoreApp = null;
        viewItemReport.setOnClickListener(null);
        viewItemReport = null;
        // After this the object holds nothing, and a further unbind only throws.
        viewItemShare.setOnClickListener(null);
        viewItemShare = null;
    }
}
