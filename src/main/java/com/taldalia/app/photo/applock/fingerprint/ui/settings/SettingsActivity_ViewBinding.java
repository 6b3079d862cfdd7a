/*
 * Binds the settings screen's views into fields of a SettingsActivity and sends the clicks of ten
 * buttons to its one onClick method, following ButterKnife's Unbinder contract. The constructor
 * looks up each view by resource id inside the given root and stores it in the activity's fields.
 * It also keeps its own references to the clickable views. unbind reverses this: it nulls the
 * activity's fields, detaches every click listener and drops its own references. It may run only
 * once per binding.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    private SettingsActivity target;

    /**
     * These clickable views are kept here only so unbind can remove their listeners. The gift
     * button is also stored in target.btnGift, but the other nine get no field on the activity.
     */
    private View viewGift;
    private View viewEnableAppLock;
    private View viewChangePassword;
    private View viewVisiblePattern;
    private View viewChangeSecurityMail;
    private View viewRateApp;
    private View viewShareApp;
    private View viewMoreApps;
    private View viewHideAppLock;
    private View viewUseFingerprint;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity
        // hierarchy. The activity's content view must already be set, or the required views will
        // not be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;
        // Each required lookup throws an IllegalStateException naming the quoted field when the id
        // is missing from source. A layout that drops one of these ids therefore fails here at
        // bind time, not later with a null field. findRequiredViewAsType also checks that the view
        // has the expected class.
        target.viewRoot = Utils.findRequiredView(source, R.id.activity_settings, "field 'viewRoot'");
        target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
        target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvCurrVersion'", TextView.class);
        target.switchEnableAppLocked = Utils.findRequiredViewAsType(source, R.id.switch_enable, "field 'switchEnableAppLocked'", SwitchCompat.class);
        target.switchVisiblePattern = Utils.findRequiredViewAsType(source, R.id.switch_visible_pattern, "field 'switchVisiblePattern'", SwitchCompat.class);
        target.rltFingerprint = Utils.findRequiredViewAsType(source, R.id.rlt_fingerprint, "field 'rltFingerprint'", RelativeLayout.class);
        target.switchFingerPrint = Utils.findRequiredViewAsType(source, R.id.switch_use_finger_print, "field 'switchFingerPrint'", SwitchCompat.class);
        View view;
        // The gift button is both a field and a click target. It is found once and then cast, and
        // the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onClick'");
        target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", Button.class);
        viewGift = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it after
        // the current click, and then calls doClick. Every button forwards to the same
        // target.onClick, which has to tell the buttons apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
        target.divGift = Utils.findRequiredView(source, R.id.divider_7, "field 'divGift'");
        target.switchHideAppLocked = Utils.findRequiredViewAsType(source, R.id.switch_hide_applock, "field 'switchHideAppLocked'", SwitchCompat.class);
        target.tvCurSecuMails = Utils.findRequiredViewAsType(source, R.id.tv_current_secu_mail, "field 'tvCurSecuMails'", TextView.class);
        target.rltGiftAction= Utils.findRequiredView(source, R.id.rlt_gift, "field 'rltGiftAction'");
        // The remaining buttons are bound for clicks only. Their views are not exposed on the
        // activity, so the target reaches them only through the View passed to onClick.
        view = Utils.findRequiredView(source, R.id.btn_enable_app_lock, "method 'onClick'");
        viewEnableAppLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onClick'");
        viewChangePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_visible_pattern, "method 'onClick'");
        viewVisiblePattern = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_security_mail, "method 'onClick'");
        viewChangeSecurityMail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rate_app, "method 'onClick'");
        viewRateApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_hide_applock, "method 'onClick'");
        viewHideAppLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_app, "method 'onClick'");
        viewShareApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more_apps, "method 'onClick'");
        viewMoreApps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The fingerprint button is bound like the others. Its row, rltFingerprint, and its switch
        // were bound earlier as separate fields.
        view = Utils.findRequiredView(source, R.id.btn_use_fingerprint, "method 'onClick'");
        viewUseFingerprint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local and clears the field first, so a second call sees null and
        // throws instead of clearing again.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields means the activity no longer holds these views through
        // this binding.
        target.viewRoot = null;
        target.viewBannerAds = null;
        target.tvCurrVersion = null;
        target.switchEnableAppLocked = null;
        target.switchVisiblePattern = null;
        target.rltFingerprint = null;
        target.switchFingerPrint = null;
        target.btnGift = null;
        target.imgGift = null;
        target.divGift = null;
        target.switchHideAppLocked = null;
        target.tvCurSecuMails = null;
        target.rltGiftAction= null;
        // The anonymous listeners capture target, so removing them stops these views from calling
        // onClick after unbinding.
        viewGift.setOnClickListener(null);
        viewGift = null;
        viewEnableAppLock.setOnClickListener(null);
        viewEnableAppLock = null;
        viewChangePassword.setOnClickListener(null);
        viewChangePassword = null;
        viewVisiblePattern.setOnClickListener(null);
        viewVisiblePattern = null;
        viewChangeSecurityMail.setOnClickListener(null);
        viewChangeSecurityMail = null;
        viewRateApp.setOnClickListener(null);
        viewRateApp = null;
        viewHideAppLock.setOnClickListener(null);
        viewHideAppLock = null;
        viewShareApp.setOnClickListener(null);
        viewShareApp = null;
        viewMoreApps.setOnClickListener(null);
        viewMoreApps = null;
        viewUseFingerprint.setOnClickListener(null);
        viewUseFingerprint = null;
    }
}
