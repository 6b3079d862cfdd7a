/*
 * Runs a three-tab theme store (pattern, passcode, DIY) and handles what the user picks in it.
 * onCreate binds views, builds the pager from the three fragments, and fills the pattern and
 * passcode lists from cache. Unless the activity is being restored, it then refreshes those lists
 * from the remote source and tells the subject fragments to rebuild. Both lists are exposed
 * through getters and only changed in place. Picking a subject or DIY entry starts another screen;
 * when the result comes back, the activity either closes with RESULT_OK (secondary-password setup)
 * or refreshes its fragments.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.diysetup.DiySetupActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.AllThemeInSubjectActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.adapter.ThemeStorePagerAdapter;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.StoreDiyFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.StoreSubjectThemeFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.UnlockAppOnResume2Activity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.google.android.gms.ads.InterstitialAd;
import com.obralix.lock.themes.object.ThemeSubject;
import com.obralix.lock.themes.remote.core.ThemeSubjectsCallBack;

import java.util.ArrayList;

public class ThemeStoreActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener {
    /**
     * Request codes are matched in onActivityResult, where both subject codes share one branch;
     * the DIY code is only used during secondary-password setup.
     */
    private static final int RQ_THEME_IN_SUBJECT_INSTALLED = 9323;
    private static final int RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL = 9324;
    private static final int DIY_RQ_SETTING_THEME = 14121;
    /**
     * Kept in fields so onAttachFragment can adopt fragments the framework restores, and
     * initFragment then skips creating duplicates.
     */
    private StoreSubjectThemeFragment mPatternFrm, mPasscodeFrm;
    private StoreDiyFragment mDiyFrm;
    private ThemeStorePagerAdapter mPagerAdapter;
    private ViewToolBar mToolbar;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.activity_theme_store)
    View viewRoot;
    InterstitialAd mInterstitialAd;
    /**
     * Both lists are cleared and refilled rather than reassigned, so any reference obtained from
     * the getters stays current.
     */
    private ArrayList<ThemeSubject> mPatterns = new ArrayList<>();
    private ArrayList<ThemeSubject> mPasscodes = new ArrayList<>();
    private CountDownTimer mCountdownTimer;

    /**
     * Cancels and clears the timer, so calling this again, or with no timer set, does nothing.
     */
    private void cancelCountDountTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    /**
     * Requests subjects for a fixed package name; the callback replaces both lists and asks the
     * subject fragments to rebuild from them.
     */
    private void getAllThemesServer() {
        getThemeModules().getRemoteThemeSubjects(this, "com.taldalia.app.photo.applock.fingerprint.pro", new ThemeSubjectsCallBack() {
            @Override
            public void onComplete(ArrayList<ThemeSubject> patterns, ArrayList<ThemeSubject> passcodes) {
                mPatterns.clear();
                mPatterns.addAll(patterns);
                mPasscodes.clear();
                mPasscodes.addAll(passcodes);
                notifyDataChangedTheme();
            }
        });
    }

    /**
     * The close handler opens the unlock screen first if the app is locked, then finishes this
     * activity in every case; onBackPressed relies on this to leave after an ad.
     */
    private void initAds() {
        mInterstitialAd = AdsUtils.getFullScreenAds(this, new AdsUtils.OnAdsClosedListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdClosed() {
                if (isAppLocked()) {
                    startActivityNow(UnlockAppOnResume2Activity.class);
                    unLockApp();
                }
                finish();
            }
        });
    }

    /**
     * Only fills fields that are still null, so fragments adopted in onAttachFragment survive.
     * Arguments 0 and 1 match the type values getCacheThemes uses for patterns and passcodes.
     */
    private void initFragment() {
        if (mPatternFrm == null) {
            mPatternFrm = StoreSubjectThemeFragment.newInstance(0);
        }
        if (mPasscodeFrm == null) {
            mPasscodeFrm = StoreSubjectThemeFragment.newInstance(1);
        }
        if (mDiyFrm == null) {
            mDiyFrm = StoreDiyFragment.newInstance(this);
        }
    }

    /**
     * Tabs are added in order pattern, passcode, DIY; onAttachFragment expects the pattern
     * fragment's tag to end in ":0", which fits its being added first.
     */
    private void initViewPager() {
        initFragment();
        mPagerAdapter = new ThemeStorePagerAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(mPatternFrm, getString(R.string.pattern));
        mPagerAdapter.addFragment(mPasscodeFrm, getString(R.string.passcode));
        mPagerAdapter.addFragment(mDiyFrm, getString(R.string.diy));

        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initViews() {
        // Must run before the toolbar and pager setup, which read viewRoot, mViewPager and
        // mTabLayout.
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_theme_store));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);

        initAds();
        initViewPager();
    }

    /**
     * Used when a subject is not installed and has no themes listed: the subject is recorded for
     * later, then its store page is opened by app id.
     */
    private void linkDirectStoreForInstallThemeApk(ThemeSubject session) {
        // Save the theme apk so it may be applied later
        getThemeModules().saveApkThemeMaybeApplyInFuture(this, session, 0);

        Utils.openAppInStore(this, session.getAppId());

    }

    public ArrayList<ThemeSubject> getAllPasscodes() {
        return mPasscodes;
    }

    public ArrayList<ThemeSubject> getAllPatterns() {
        return mPatterns;
    }

    /**
     * Splits cached subjects by type: 1 goes to passcodes, 0 to patterns, and any other value is
     * dropped. For example, types [0, 1, 2, 0] give two patterns and one passcode.
     */
    public void getCacheThemes() {
        ArrayList<ThemeSubject> listAllSessions = getThemeModules().cacheThemeSubjects(this);
        mPasscodes.clear();
        mPatterns.clear();
        for (ThemeSubject session : listAllSessions) {
            if (session.getTypeTheme() == 1) {
                mPasscodes.add(session);
            } else if (session.getTypeTheme() == 0) {
                mPatterns.add(session);
            }
        }
    }

    /**
     * Cache is read first so the lists have content at once; the remote fetch is skipped when
     * isRestartPending, which onCreate sets when restoring from saved state.
     */
    public void loadThemeSubjects() {
        getCacheThemes();
        if (!isRestartPending) {
            getAllThemesServer();
        }
    }

    /**
     * Calls notifyDataChanged on each subject fragment, whereas notifyDataChangedTheme calls
     * updateListSubjectThemes; fragments that do not exist yet are skipped.
     */
    public void notifyDataAllThemeChanged() {
        if (mPatternFrm != null) {
            mPatternFrm.notifyDataChanged();
        }
        if (mPasscodeFrm != null) {
            mPasscodeFrm.notifyDataChanged();
        }
    }

    public void notifyDataChangedTheme() {
        if (mPatternFrm != null) {
            mPatternFrm.updateListSubjectThemes();
        }
        if (mPasscodeFrm != null) {
            mPasscodeFrm.updateListSubjectThemes();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(simpleClassName, "onActivityResult: ");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //Click item theme
            case RQ_THEME_IN_SUBJECT_INSTALLED:
            case RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL: {
                // In secondary-password setup the result is passed to this activity's caller and
                // the store closes; otherwise both subject lists and the DIY fragment are
                // refreshed.
                if (resultCode == RESULT_OK) {//Unlock: Install theme success
                    if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        notifyDataAllThemeChanged();
                        updateFragments();
                    }
                }
                break;
            }
            //Click item DIY theme
            case DIY_RQ_SETTING_THEME: {
                // Only reachable during secondary-password setup, since startDiySetup uses request
                // code 0 otherwise, which matches no case.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
        }
        // Runs after every result, whatever the request code or result code.
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            AppCheckServices.resetLockView();
            startAppCheckService();
        }
    }

    /**
     * During recreation, restored fragments attach before initFragment runs. Tags ending in ":0"
     * become the pattern fragment, and any other subject fragment fills the passcode slot if it is
     * still empty.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof StoreSubjectThemeFragment) {
            String tag = fragment.getTag();
            if (tag.endsWith(":0") && mPatternFrm == null) {
                mPatternFrm = (StoreSubjectThemeFragment) fragment;
            } else if (mPasscodeFrm == null) {
                mPasscodeFrm = (StoreSubjectThemeFragment) fragment;
            }
        } else if (fragment instanceof StoreDiyFragment) {
            if (mDiyFrm == null) {
                mDiyFrm = (StoreDiyFragment) fragment;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Normal back when ads are removed, no interstitial exists or it has not loaded; otherwise
        // the ad is shown and its close handler finishes the activity.
        if (AdsUtils.isRemoveAds()) super.onBackPressed();
        else if (mInterstitialAd == null) super.onBackPressed();
        else {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadThemeSubjects, which reads it to decide whether to fetch remotely.
        isRestartPending = savedInstanceState != null;
        setContentView(R.layout.activity_theme_store);
        initViews();
        AdsUtils.inflateSmartBannerAds(this, viewBannerAdsBottom);
        loadThemeSubjects();
    }

    @Override
    protected void onDestroy() {
        cancelCountDountTimer();
        super.onDestroy();
    }

    /**
     * Picks the request code and extras. Installed subjects use 9323 with IS_APP_THEM_INSTALLED
     * true; uninstalled ones with themes use 9324 with false. Uninstalled subjects with a null or
     * empty theme list go straight to the store, and no result is awaited.
     */
    public void showAllThemeInSubject(ThemeSubject session, boolean isThemeInstalled) {
        Intent intent = new Intent(this, AllThemeInSubjectActivity.class);
        intent.putExtra("THEME_SUBJECT", session);
        int resultId = RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL;
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            Log.i(simpleClassName, "showAllThemeInSubject: isSetupSecondaryPass");
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        if (isThemeInstalled) {
            intent.putExtra("IS_APP_THEM_INSTALLED", true);
            resultId = RQ_THEME_IN_SUBJECT_INSTALLED;
        } else {
            if (Utils.isNullOrEmpty(session.getAllThemes())) {
                linkDirectStoreForInstallThemeApk(session);
                return;
            }
            intent.putExtra("IS_APP_THEM_INSTALLED", false);
        }
        startActivityForResult(intent, resultId);
    }

    public void startDiySetup(int diyIndexSelect) {
        // Stores the chosen index before launching and also passes it as INDEX_THEME. With request
        // code 0, onActivityResult only runs its trailing service restart.
        getThemeModules().saveIndexDiyThemeSelect(this, diyIndexSelect);
        Intent intent = new Intent(this, DiySetupActivity.class);
        intent.putExtra("INDEX_THEME", diyIndexSelect);
        int requestCode;
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
            requestCode = DIY_RQ_SETTING_THEME;
        } else {
            requestCode = 0;
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Only the DIY fragment is refreshed here; the subject fragments are handled by
     * notifyDataAllThemeChanged.
     */
    public void updateFragments() {
        if (mDiyFrm != null) {
            mDiyFrm.update();
        }
    }
}
