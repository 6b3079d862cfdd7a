/*
 * Base fragment that keeps the context it was attached to and forwards toasts and activity
 * launches to app helpers. Launches go through the host BaseActivity, so the host's alive flag is
 * updated and a lock is not triggered by in-app navigation. Back handling and refresh are empty
 * hooks for subclasses.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.obralix.lock.themes.ThemeModules;

public class BaseFragment extends Fragment implements BaseMvpView {

    public final String TAG = getClass().getSimpleName();
    /**
     * Set in onAttach and kept after detach; getDataManager2 relies on it.
     */
    public Context context;

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * Default is false; subclasses override it to handle the back press.
     */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onRefresh() {

    }

    public BaseApplication myApplication() {
        return BaseApplication.getInstance();
    }

    public void setBackground(View view, Drawable drawable) {
        if (view != null) {
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void startActivity(Intent intent) {
        FragmentActivity activity = getActivity();
        // Only a BaseActivity host launches the intent; under any other host the call does
        // nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(intent);
        }
    }

    protected DataManager getDataManager2() {
        // Requires the fragment to have been attached to a BaseActivity, otherwise the cast
        // throws.
        return ((BaseActivity)context).getDataManager();
    }
}
