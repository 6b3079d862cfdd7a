/*
 * Looks up the fragment's recycler view and empty view by id in the inflated layout and assigns
 * them to its fields. unbind clears both fields again and may run only once.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main.locked.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;

public class InstalledAppsFragment_ViewBinding implements Unbinder {
    private InstalledAppsFragment target;

    @UiThread
    public InstalledAppsFragment_ViewBinding(InstalledAppsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type.
        target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstalledAppsFragment target = this.target;
        // A second unbind fails here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAllApps = null;
        target.emptyView = null;
    }
}
