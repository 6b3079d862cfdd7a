/*
 * MvpView whose getContext is redeclared for app screens and fragments.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.base;

import android.content.Context;

public interface BaseMvpView extends MvpView {
    @Override
    Context getContext();
}
