/*
 * Lifecycle contract that binds a presenter to a view and releases it.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.base;

public interface Presenter<V extends MvpView> {
    void attachView(V mvpView);

    void detachView();
}
