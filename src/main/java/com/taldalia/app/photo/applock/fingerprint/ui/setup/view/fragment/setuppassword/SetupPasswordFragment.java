/*
 * Runs the password-setup screen: a pager holds a pattern page and a passcode page, and a toggle
 * row under it switches between them. onCreateView sets things up in a fixed order: it makes the
 * presenter, then the views and child pages, then the listeners, and finally hands the presenter
 * the activity intent and lets it pick the starting page. A child page reports a confirmed
 * password through the listener set in initListener, and this fragment forwards it to the
 * presenter, which saves it and calls goToNextStep. The pager's current item decides the password
 * type, the back handling and the toggle's label.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.change_theme.ChangePassThemeActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.LockedSwipeViewpager;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.presenter.SetupPasswordPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.SetupPasswordMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.adapter.SetupPasswordPagerAdapter;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.passcode.SetupPassCodeFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.pattern.SetupPatternFragment;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.obralix.lock.themes.custom.CheckAuthenUnlockListener;

import java.util.ArrayList;

public class SetupPasswordFragment extends BaseFragment
        implements View.OnClickListener, SetupPasswordMvpView, CheckAuthenUnlockListener {
    /**
     * State values a child page reports through getCurrentState; on back press the presenter only
     * acts on STATE_CONFIRMING.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_INITIALIZING = 0x01;
    public static final int STATE_CONFIRMING = 0x02;
    /**
     * These indices must match the order initFragments adds pages: pattern at 0, passcode at 1.
     */
    private static final int POSITION_PATTERN_VIEW = 0;
    private static final int POSITION_PASSCODE_VIEW = 1;
    ArrayList<BaseSetupPasswordFragment> fragments = new ArrayList<>();
    private LockedSwipeViewpager mViewPager;
    private LinearLayout mLayoutChangePassType;
    private ImageView mImgChangePassType;
    private TextView mTvChangePassType;
    private SetupPasswordPresenter mPresenter;
    private SetupPasswordPagerAdapter mPagerAdapter;

    /////////////fragments/////////////
    private SetupPatternFragment patternFrm;
    private SetupPassCodeFragment passcodeFrm;

    /**
     * Rebuilds the list on each call but reuses page instances already held, such as ones picked
     * up in onAttachFragment, so the adapter never gets a second pattern or passcode page.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        if (this.patternFrm == null) this.patternFrm = new SetupPatternFragment();
        fragments.add(this.patternFrm);

        if (this.passcodeFrm == null) this.passcodeFrm = new SetupPassCodeFragment();
        fragments.add(this.passcodeFrm);
    }

    private void initListener() {
        // When a page comes into view the adapter refreshes it; any exception is printed and
        // swallowed so switching pages still works.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    mPagerAdapter.refreshFragment(position);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mLayoutChangePassType.setOnClickListener(this);

        // Needs initFragments to have run first; each page then reports confirmed passwords back
        // to onPasswordConfirmed here.
        for (BaseSetupPasswordFragment fragment : fragments) {
            fragment.setPasswordCheckListener(this);
        }
    }

    private void initPresenter() {

        mPresenter = new SetupPasswordPresenter();
        mPresenter.attachView(this);
    }

    private void initView(View rootView) {
        mViewPager = (LockedSwipeViewpager) rootView.findViewById(R.id.vp_setup_password);
        mLayoutChangePassType =
                (LinearLayout) rootView.findViewById(R.id.layout_change_pass_type);
        mTvChangePassType = (TextView) rootView.findViewById(R.id.tv_change_pass_type);
        mImgChangePassType = (ImageView) rootView.findViewById(R.id.img_change_pass_type);

        initFragments();
        // The child fragment manager is used because the pages are nested inside this fragment.
        mPagerAdapter = new SetupPasswordPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);

        // The label names the type the toggle switches to, so on the starting pattern page it
        // offers passcode.
        mTvChangePassType.setText(getText(R.string.passcode));
        mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.ic_change_to_passcode));
    }

    public static SetupPasswordFragment newInstance() {
        return new SetupPasswordFragment();
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void forgotPassword() {

    }

    @Override
    public int getPasswordType() {
        // Gives 0 for the pattern page and 1 otherwise; the presenter stores this as the theme
        // type when a password is confirmed.
        return mViewPager.getCurrentItem() == POSITION_PATTERN_VIEW
                ? 0
                : 1;
    }

    @Override
    public void goToHomeScreen() {
        ((BaseActivity) getActivity()).startActivityClearTask(((BaseActivity) getActivity()).mainActivity());
    }

    @Override
    public void goToNextStep() {
        // Only these two host activities move on; under any other host the call does nothing.
        if (getActivity() instanceof SetupActivity) {
            ((SetupActivity) getActivity()).goToNextStep();
        } else if (getActivity() instanceof ChangePassThemeActivity) {
            ((ChangePassThemeActivity) getActivity()).goToNextStep();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Passes the visible page's state to the presenter, whose true result means it consumed
        // the press by showing a confirm dialog; before the views exist it falls back to the base
        // behaviour.
        if (mPresenter != null && fragments != null && !fragments.isEmpty()
                && mViewPager != null) {
            return mPresenter.handleBackPressed(
                    fragments.get(mViewPager.getCurrentItem()).getCurrentState());
        }
        return super.handleBackPressed();
    }

    @Override
    public void hideFirstSetupIcons(boolean hide) {
        if (mLayoutChangePassType != null) {
            // GONE rather than INVISIBLE, so the hidden toggle takes no space; the presenter hides
            // it when the selected theme's id is 1.
            mLayoutChangePassType.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Child pages reattached by the child fragment manager are kept here, so initFragments
        // reuses them instead of making new ones.
        if (childFragment instanceof SetupPatternFragment) {
            if (this.patternFrm == null) {
                this.patternFrm = (SetupPatternFragment) childFragment;
            }
        } else if (childFragment instanceof SetupPassCodeFragment) {
            if (this.passcodeFrm == null) {
                this.passcodeFrm = (SetupPassCodeFragment) childFragment;
            }
        }
    }

    @Override
    public void onAuthenSuccess() {

    }

    @Override
    public void onBackToPrevious() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_change_pass_type:
                onClickChangePassType(view);
                break;
            default:
                break;
        }
    }

    public void onClickChangePassType(View view) {
        // The click animation plays even when the guard below returns early.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        if (mViewPager == null || mTvChangePassType == null || mImgChangePassType == null ||
                mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() == 0) return;

        // Jumps without smooth scrolling and swaps label and icon, e.g. from page 0 it goes to
        // passcode and the label then offers pattern.
        if (mViewPager.getCurrentItem() == 0) {
            mViewPager.setCurrentItem(1, false);
            mTvChangePassType.setText(getText(R.string.pattern));
            mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.ic_pattern));
        } else {
            mViewPager.setCurrentItem(0, false);
            mTvChangePassType.setText(getText(R.string.passcode));
            mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.ic_change_to_passcode));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_setup_password, container, false);

        // Order matters: initData calls back into view methods that use the pager, and
        // initListener loops over the pages initView creates.
        this.initPresenter();
        this.initView(rootView);
        this.initListener();
        // The intent is only stored here; onPasswordConfirmed reads it later to choose between
        // primary and secondary password.
        mPresenter.setIntent(getActivity().getIntent());
        mPresenter.initData();

        return rootView;
    }

    @Override
    public void onPasswordConfirmed(String pswd) {
        mPresenter.onPasswordConfirmed(pswd);
    }

    @Override
    public void onPasswordNotCorrect(String pswd) {

    }

    @Override
    public void onRefresh() {
        if (mPagerAdapter != null && mViewPager != null) {
            // Refreshes only the visible page.
            mPagerAdapter.refreshFragment(mViewPager.getCurrentItem());
        }
    }

    public void showDefaultIconVisibility(boolean visible) {
        for (BaseSetupPasswordFragment fragment : fragments) {
            fragment.setDefaultIconVisibility(visible);
        }
    }

    @Override
    public void showPasscodeUnlock() {
        if (mViewPager != null) {
            // Also flips the toggle to offer pattern; showPatternUnlock leaves the label alone and
            // relies on the passcode defaults set in initView.
            mViewPager.setCurrentItem(POSITION_PASSCODE_VIEW, false);
            mTvChangePassType.setText(getText(R.string.pattern));
            mImgChangePassType.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.ic_pattern));
        }
    }

    @Override
    public void showPatternUnlock() {
        if (mViewPager != null) mViewPager.setCurrentItem(POSITION_PATTERN_VIEW, false);
    }
}
