/*
 * Minimal view contract: a view only has to supply its Context.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.base;

import android.content.Context;

public interface MvpView {
    Context getContext();
}
