/*
 * View contract the setup presenter uses to set the background and hide the step icons.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;

public interface SetupMvpView extends BaseMvpView{
    void setBackgroundImage(int resId);
    void hideFirstSetupIcons();
}
