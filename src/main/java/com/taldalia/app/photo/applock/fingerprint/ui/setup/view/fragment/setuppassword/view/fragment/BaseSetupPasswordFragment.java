/*
 * Gives a host one type for both passcode and pattern setup fragments, so it can read their step,
 * register the confirmation listener and toggle the default icon.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;

public abstract class BaseSetupPasswordFragment extends BaseFragment {
    public abstract int getCurrentState();

    public abstract void setPasswordCheckListener(CheckAuthenUnlockListener listener);

    public abstract void setDefaultIconVisibility(boolean isVisible);
}
