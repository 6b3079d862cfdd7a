/*
 * Loads the theme list of one type for the attached view and passes theme-change requests to it.
 * initData must run first, with the view attached. It stores the type, gets the ThemeHelper for
 * the view's context, and hands the list to the view together with the current theme index and
 * type, so the view can mark the selection.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.presenter;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.view.StoreMvpView;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

public class StoreDiyPresenter extends BasePresenter<StoreMvpView> {
    ArrayList<BaseTheme> listThemes;
    ThemeHelper themeHelper;

    private int mType = 0;

    public void changeTheme(int index) {
        getMvpView().startDiySetup(index);
    }

    public void initData(int type) {
        this.mType = type;
        themeHelper = ThemeHelper.getInstance(getMvpView().getContext());
        listThemes = themeHelper.getListThemes(mType);
        getMvpView().updateListThemes(listThemes, getThemeModules().getCurrentThemeIndex(getMvpView().getContext()) , getThemeModules().getCurrentTypeTheme(getMvpView().getContext()));
    }
}
