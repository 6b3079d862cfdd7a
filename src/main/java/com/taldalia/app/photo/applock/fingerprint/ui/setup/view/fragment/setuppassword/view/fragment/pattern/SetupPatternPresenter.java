/*
 * Drives pattern setup as a two-step state machine and rejects short patterns before either step.
 * A drawn pattern arrives as a JSON list of Point, which is parsed only to count its points. An
 * acceptable first pattern is stored and the view is switched to confirmation, and each later
 * acceptable pattern is compared with it as a string. Results go back through SetupPatternMvpView,
 * so attachView must come before any call.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obralix.lock.themes.custom.pattern.Point;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.data.theme.ThemeHelper;

import java.lang.reflect.Type;
import java.util.List;

public class SetupPatternPresenter extends BasePresenter<SetupPatternMvpView> {
    public static final int STATE_SET_UP_PATTERN = 1;
    public static final int STATE_CONFIRM_PATTERN = 2;

    private String mSavedPassword;

    private int mState = STATE_SET_UP_PATTERN;

    /**
     * Parses the string into points and counts them: a pattern through three points gives 3 and is
     * rejected, while one through four gives 4 and passes. A new Gson and TypeToken are built on
     * every call.
     */
    private boolean isAcceptablePattern(String pattern) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Point>>() {
        }.getType();
        List<Point> points = gson.fromJson(pattern, type);

        return points.size() >= 4;
    }

    /**
     * Compares the raw JSON strings, so two patterns match only if their text is identical,
     * including point order.
     */
    private boolean isPatternMatched(String saved) {
        return mSavedPassword.equals(saved);
    }

    public int getCurrentState() {
        return mState;
    }

    /**
     * Generic on the method rather than the class; the theme cast is unchecked and only runs when
     * AppUtils reports setup finished.
     */
    public <T extends BaseTheme> void initData() {
        if (AppUtils.isAppSetupFinished()) {
            T theme = (T) ThemeHelper.getInstance(getMvpView().getContext()).getSelectedTheme(getMvpView().getContext());

            // style 0 is the pattern style
            if (theme.getStyle() == 0) {
                getMvpView().setPassTheme((PatternTheme) theme);
            }
        }
    }

    public void onPatternDetected(String pattern) {
        // Checked first in both steps, so a short confirmation attempt is reported as not
        // acceptable rather than as a mismatch, and the state does not change.
        if (!isAcceptablePattern(pattern)) {
            getMvpView().onPatternNotAcceptable();
        } else {
            if (mState == STATE_SET_UP_PATTERN) {
                mSavedPassword = pattern;
                getMvpView().switchToConfirmingState();

                mState = STATE_CONFIRM_PATTERN;
            } else if (mState == STATE_CONFIRM_PATTERN) {
                if (isPatternMatched(pattern)) {
                    getMvpView().onPatternConfirmed(pattern);
                } else {
                    getMvpView().onPatternNotMatched();
                }
            }
        }
    }

    public void onPatternStart() {
        // Passes the real state, but the fragment ignores it and clears the text.
        getMvpView().updateStateText(mState);
    }

    public void refresh() {
        // The saved pattern is kept until the next acceptable first pattern overwrites it.
        mState = STATE_SET_UP_PATTERN;
        getMvpView().refreshLayout();
    }
}
