/*
 * Hosts pattern drawing during password setup: the user draws a pattern, draws it again, and a
 * matching pair goes to the registered CheckAuthenUnlockListener. PatternView reports drawing
 * through OnPasswordListener callbacks, and the fragment forwards them to SetupPatternPresenter.
 * The presenter holds the step and answers through SetupPatternMvpView to set the state text,
 * reset the grid or apply a theme. onCreateView creates the presenter and finds the views before
 * initData runs, so later callbacks rely on both.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.custom.pattern.PatternView;
import com.obralix.lock.themes.custom.view.ScaledImageView;
import com.obralix.lock.themes.data.entity.PatternTheme;

public class SetupPatternFragment extends BaseSetupPasswordFragment implements SetupPatternMvpView, OnPasswordListener {

    private PatternView mPatternView;
    private TextView mTvState;

    private ScaledImageView mImgDefaultIcon;

    /**
     * Stays null until setPasswordCheckListener is called; while null, a confirmed pattern is
     * dropped.
     */
    private CheckAuthenUnlockListener mPasswordCheckListener;

    /**
     * Presenter in MVP
     */
    private SetupPatternPresenter mPresenter;

    /**
     * Initialize listener
     */
    private void initListener() {
        mPatternView.setOnPasswordListener(this);
    }

    /**
     * Initialize views
     *
     * @param rootView root view in fragment
     */
    private void initView(View rootView) {
        mPatternView = rootView.findViewById(R.id.pv_setup_pattern);
        mTvState = rootView.findViewById(R.id.tv_state_setup_pattern);

        mImgDefaultIcon = rootView.findViewById(R.id.img_setup_pattern_default_icon);
        mImgDefaultIcon.setVisibility(View.VISIBLE);
    }


    @Override
    public int getCurrentState() {
        // Requires onCreateView to have run, since the presenter is created there.
        return mPresenter.getCurrentState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setup_pattern, container, false);
        mPresenter = new SetupPatternPresenter();
        mPresenter.attachView(this);
        initView(root);
        initListener();
        // Runs after initView, so setPassTheme finds the views; it still checks them for null.
        mPresenter.initData();

        return root;
    }

    @Override
    public void onPasswordDetected(String pass) {
        mPresenter.onPatternDetected(pass);
    }

    @Override
    public void onPasswordInput(int numDigitCurrent) {
    }

    @Override
    public void onPasswordStart() {
        mPresenter.onPatternStart();
    }

    @Override
    public void onPatternConfirmed(String pass) {
        if (mPasswordCheckListener != null) {
            mPasswordCheckListener.onPasswordConfirmed(pass);
        }
    }

    @Override
    public void onPatternNotAcceptable() {
        // The pattern had too few points; the presenter's step is unchanged, so the user redraws
        // for the same step.
        mTvState.setText(getText(R.string.warning_pattern_not_acceptable));
        mPatternView.reset();
    }

    @Override
    public void onPatternNotMatched() {
        // Reached only while confirming; the grid is cleared but the saved first pattern stays, so
        // the user redraws the confirmation.
        mTvState.setText(getText(R.string.pattern_not_matched));
        mPatternView.reset();
    }

    @Override
    public void onRefresh() {
        // Covers a refresh before onCreateView has created the presenter.
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void refreshLayout() {
        mPatternView.reset();
        mTvState.setText(getText(R.string.draw_locker_pattern));
    }

    @Override
    public void setDefaultIconVisibility(final boolean isVisible) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        if (mImgDefaultIcon != null) {
            mImgDefaultIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
            // the icon may not be inflated yet, so retry for a short while
            CountDownTimer countDownTimer = new CountDownTimer(500, 50) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (mImgDefaultIcon != null) {
                        mImgDefaultIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    // no-op
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void setPassTheme(PatternTheme passTheme) {
        // A null theme is ignored; the view checks let this run even before initView has found the
        // views.
        if (passTheme == null) {
            return;
        }
        if (mPatternView != null) {
            mPatternView.setTheme(passTheme);
        }

        if (mTvState != null) {
            mTvState.setTextColor(getResources().getColor(passTheme.getTextColor()));
        }
        // Only the theme with id 1 shows the default icon; any other id hides it.
        setDefaultIconVisibility(passTheme.getId() == 1);
    }

    @Override
    public void setPasswordCheckListener(CheckAuthenUnlockListener listener) {
        mPasswordCheckListener = listener;
    }

    @Override
    public void switchToConfirmingState() {
        // Unlike the passcode screen, no length limit carries over; only the prompt and the grid
        // change.
        mTvState.setText(getText(R.string.draw_pattern_again));
        mPatternView.reset();
    }

    @Override
    public void updateStateText(int mState) {
        // Ignores the step it is given and clears the text, so the prompt is emptied whenever
        // drawing starts.
        mTvState.setText("");
    }
}
