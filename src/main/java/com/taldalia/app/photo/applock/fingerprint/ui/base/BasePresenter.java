/*
 * Generic presenter that holds one view reference between attachView and detachView. Callers check
 * isViewAttached or call checkViewAttached before using getMvpView, which returns null after
 * detach.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.base;

import com.obralix.lock.themes.ThemeModules;

public class BasePresenter<V extends MvpView> implements Presenter<V> {

    private V mvpView;
    public String TAG = getClass().getSimpleName();

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void checkViewAttached() {
        // Throws the private runtime exception when no view is attached.
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public String getString(int resId) {
        // Returns an empty string instead of throwing when the view or its context is missing.
        if (mvpView == null || mvpView.getContext() == null) {
            return "";
        }
        return mvpView.getContext().getString(resId);
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    private static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before" + " requesting data to presenter");
        }
    }
}
