/*
 * Lists the calls SetupPatternPresenter makes on its fragment: state text, reset, the switch to
 * confirmation, rejection of short patterns, match results and theming.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.obralix.lock.themes.data.entity.PatternTheme;

public interface SetupPatternMvpView extends BaseMvpView {
    void updateStateText(int mState);

    void refreshLayout();

    void switchToConfirmingState();

    void onPatternNotMatched();

    void onPatternConfirmed(String pass);

    void onPatternNotAcceptable();

    void setPassTheme(PatternTheme passTheme);
}
