/*
 * Contract the store presenter drives: the view receives a theme list with the current index and
 * type, can be told to open setup for a chosen index, and can be asked to refresh.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.obralix.lock.themes.data.entity.BaseTheme;

import java.util.ArrayList;

public interface StoreMvpView extends BaseMvpView {

    void startDiySetup(int index);

    void updateListThemes(ArrayList<BaseTheme> lock, int themeIndex, int typeTheme);

    void requestUpdateView();
}
