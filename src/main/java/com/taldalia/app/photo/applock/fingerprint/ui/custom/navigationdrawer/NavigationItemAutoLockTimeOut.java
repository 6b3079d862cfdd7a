/*
 * Subclasses NavigationItem without changing its behavior, since its initViews only calls the
 * parent's version.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom.navigationdrawer;

import android.content.Context;
import android.util.AttributeSet;

public class NavigationItemAutoLockTimeOut extends NavigationItem {
    public NavigationItemAutoLockTimeOut(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}
