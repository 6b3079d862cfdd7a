/*
 * Writes the password, DIY photo and theme choices through the ThemeModules singleton, using the
 * context given at construction. Each primary setter has a 2nd twin that writes the secondary set
 * instead.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.model;

import android.content.Context;

import com.obralix.lock.themes.ThemeModules;

public class SetupPasswordModel {
    private Context mContext;

    public SetupPasswordModel(Context context) {
        mContext = context;
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public void savePassword(String pswd) {
        getThemeModules().setLockedPassword(mContext, pswd);
    }

    public void savePassword2nd(String pswd) {
        getThemeModules().save2ndPassword(mContext, pswd);
    }

    public void savePhoto(String photoPath) {
        getThemeModules().saveDiyPhoto(mContext, photoPath);
    }

    public void savePhoto2nd(String photoPath) {
        getThemeModules().saveDiyPhoto2nd(mContext, photoPath);
    }

    /**
     * Index and type are written as two separate calls, so the type is set only after the index is
     * stored.
     */
    public void saveThemeData(int indexTheme, int typeTheme) {
        getThemeModules().setCurrentThemeIndex(mContext, indexTheme);
        getThemeModules().setCurrentTypeTheme(mContext, typeTheme);
    }

    public void saveThemeData2nd(int indexTheme, int typeTheme) {
        getThemeModules().setCurrentThemeIndex2nd(mContext, indexTheme);
        getThemeModules().setCurrentTypeTheme2nd(mContext, typeTheme);
    }

}
