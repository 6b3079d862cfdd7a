/*
 * Connects PrivateVaultFragment's three view fields to views found in the given root, and later
 * clears them. The constructor must run before the fragment uses those fields, and unbind works
 * only once, because it clears target and a second call throws.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main.locked;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;

/**
 * Binds PrivateVaultFragment's list, empty view and progress bar; unbind releases them.
 */
public class PrivateVaultFragment_ViewBinding implements Unbinder {
    private PrivateVaultFragment target;

    @UiThread
    public PrivateVaultFragment_ViewBinding(PrivateVaultFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is missing or the view has another type;
        // the quoted string names the field in that error.
        target.rvVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvVault'", EmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateVaultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a repeated unbind is caught by the check above.
        this.target = null;

        target.rvVault = null;
        target.emptyView = null;
        target.mProgressBar = null;
    }
}
