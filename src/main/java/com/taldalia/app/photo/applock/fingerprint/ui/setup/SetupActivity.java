/*
 * Runs the first-time setup wizard: a pager of two or three setup pages, then marking setup as
 * done and opening the main screen. onCreate builds the page list through initView and
 * initFragment, wires page-change handling, starts loading installed apps (cached to the database
 * on success) and asks for the floating-window permission when it is missing. goToNextStep moves
 * forward one page, and on the last page it calls establishedAndGoToMain instead; onBackPressed
 * steps back one page at a time. initFragment creates a page fragment only when its field is still
 * null, and onAttachFragment fills those fields from fragments the fragment manager attaches, so
 * those fragments are reused.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.data.model.OnGetInstalledAppResult;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.LockedSwipeViewpager;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.presenter.SetupPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.SetupMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.adapter.SetupPagerAdapter;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.fingerprint.FingerPrintFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.grandaccess.GrandAccessFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.photo.applock.fingerprint.utils.SystemWindowUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SetupActivity extends BaseActivity implements View.OnClickListener, OnGetInstalledAppResult, SetupMvpView {

    private ImageView mImgSetupStep;

    private LockedSwipeViewpager mViewPager;
    private SetupPagerAdapter mPagerAdapter;
    private InstalledAppsHelper mAppHelper;
    /**
     * Step-indicator images indexed by pager position, so only positions 0 to 2 have an entry.
     */
    private int[] imgSetupStepIds = {R.drawable.check1, R.drawable.check2, R.drawable.check3};
    /**
     * Set in initView before initFragment runs, because it decides both the argument given to the
     * access page and whether a fingerprint page is added.
     */
    private boolean mIsFingerPrintNotYetReady = false;
    private SetupPasswordFragment setPasswordFrm;
    private GrandAccessFragment grandAccessFrm;
    private FingerPrintFragment fingerPrintFrm;
    private ImageView mImgBackground;
    private SetupPresenter mPresenter;
    /**
     * Pages in pager order; onPageSelected, goToNextStep and onBackPressed all index into it by
     * pager position.
     */
    ArrayList<BaseFragment> fragments;
    protected Button languageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        languageButton = (Button) findViewById(R.id.btn_language);
        languageButton.setOnClickListener(this);
        // A non-null bundle means the activity is being recreated, which getFragment uses to look
        // up fragments the manager already holds.
        isRestartPending = savedInstanceState != null;
        mPresenter = new SetupPresenter();
        mPresenter.attachView(this);
        mAppHelper = new InstalledAppsHelper(this, this);
        initTheme();
        // initView must run before initListener, because initListener registers on mViewPager,
        // which initView assigns; in the other order it would throw a NullPointerException.
        initView();
        initListener();
        mPresenter.initData();
        mAppHelper.getAppsInstalled();

        checkFloatWindowPermissons();

    }

    /**
     * Does nothing when the permission is already granted; otherwise it shows a progress indicator
     * for 500 ms before handing over to the permission request, and dismisses the indicator first.
     */
    private void checkFloatWindowPermissons() {
        if (!SystemWindowUtils.isFloatWindowPermisionsEnable(this)) {
            Utils.showProgress(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.dismissProgress();
                    SystemWindowUtils.checkForEnableFloatWindowPermisions0(SetupActivity.this);
                }
            }, 500);
        }
    }

    /**
     * Looks up fragments by tags ending in pager positions 0, 1 and 2, and keeps each one only if
     * it has the type expected at that position.
     */
    private void getFragment() {
        if (isRestartPending) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:2131296854:0");
            if (currentFragment != null && currentFragment instanceof SetupPasswordFragment) {
                setPasswordFrm = (SetupPasswordFragment) currentFragment;
            }
            currentFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:2131296854:1");
            if (currentFragment != null && currentFragment instanceof GrandAccessFragment) {
                grandAccessFrm = (GrandAccessFragment) currentFragment;
            }
            currentFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:2131296854:2");
            if (currentFragment != null && currentFragment instanceof FingerPrintFragment) {
                fingerPrintFrm = (FingerPrintFragment) currentFragment;
            }
        }
    }

    /**
     * Builds the page list in a fixed order: password page, then access page, then, only outside
     * the AppLock2 flavor and when fingerprint is not ready, the fingerprint page.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        if (setPasswordFrm == null) {
            setPasswordFrm = SetupPasswordFragment.newInstance();
        }
        fragments.add(setPasswordFrm);

        if (grandAccessFrm == null) {
            grandAccessFrm = GrandAccessFragment.newInstance(this.mIsFingerPrintNotYetReady);
        }
        fragments.add(grandAccessFrm);

        // In the AppLock2 flavor no fingerprint page is added; the current readiness is stored as
        // the fingerprint preference instead.
        if (FlavorHelper.isAppLock2Flavor()) {
            FingerPrintStatus fingerPrintStatus = ThemeAndroidUtils.myFingerPrintStatus(this);
            boolean userFingerPrint = fingerPrintStatus == FingerPrintStatus.READY_FOR_USE;
            getThemeModules().saveIsUseFingerPrint(this, userFingerPrint);
        } else {
            if (mIsFingerPrintNotYetReady) {
                if (fingerPrintFrm == null) {
                    fingerPrintFrm = FingerPrintFragment.newInstance();
                }
                fragments.add(fingerPrintFrm);
            }
        }

        mPagerAdapter = new SetupPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps every page alive off-screen; for example, three pages give a limit of 2 and two
        // pages give 1.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    void showLanguageDialog() {
        // concat subscribes to the IP lookup only if the SIM source completes without a non-empty
        // country; first then takes the first non-empty value, or "US" when none arrives. Lookups
        // run on the io scheduler, the dialog is shown on the main thread, and an error also falls
        // back to "US".
        Observable.concat(LocaleManager.getCountryBySim(getContext()), LocaleManager.getCountryByIp())
                .filter(s -> !TextUtils.isEmpty(s))
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> LocaleManager.showDialog(this, s, false), e -> LocaleManager.showDialog(this, "US", false));
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The language button appears only on the first page.
                    languageButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    fragments.get(position).onRefresh();
                    // A position of 3 or more would index past imgSetupStepIds; the surrounding
                    // catch only logs such failures.
                    mImgSetupStep.setImageDrawable(ContextCompat.getDrawable(getContext(), imgSetupStepIds[position]));
                    // On the third page the step indicator is hidden; changing to any other page
                    // shows it again, even after hideFirstSetupIcons.
                    mImgSetupStep.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initTheme() {
    }

    private void initView() {
        FingerPrintStatus fingerPrintStatus =
                ThemeAndroidUtils.myFingerPrintStatus(this);
        // Any status other than READY_FOR_USE counts as not ready, including a device without
        // fingerprint support.
        this.mIsFingerPrintNotYetReady = fingerPrintStatus != FingerPrintStatus.READY_FOR_USE;

        mViewPager = (LockedSwipeViewpager) findViewById(R.id.vp_setup);
        mImgSetupStep = (ImageView) findViewById(R.id.img_setup_step_viewer);
        mImgBackground = (ImageView) findViewById(R.id.img_setup_bg);
        // mImgBackground must be assigned on the line above before this call, since
        // setBackgroundImage draws into it.
        setBackgroundImage(FlavorHelper.getFirstSetupImageBackground());

        initFragment();
    }

    /**
     * With two pages, for example, page 0 advances to page 1, and a call on page 1 finishes setup
     * instead.
     */
    public void goToNextStep() {
        if (mViewPager.getCurrentItem() < fragments.size() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else {
            establishedAndGoToMain();
        }
    }

    /**
     * Starts the service checks, stores fingerprint use only when it is ready (this path never
     * writes false), marks setup as done, and opens the main screen with the task cleared so setup
     * is not left on the back stack.
     */
    public void establishedAndGoToMain() {
        periodicCheckRunServiceLock();
        FingerPrintStatus fingerPrintStatus = ThemeAndroidUtils.myFingerPrintStatus(this);
        if (fingerPrintStatus == FingerPrintStatus.READY_FOR_USE) {
            getThemeModules().saveIsUseFingerPrint(getContext(), true);
        }
        startAppCheckService();
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
        startActivityClearTask(mainActivity());
    }

    /**
     * Before the pager and pages exist, the default back behaviour applies. Otherwise back moves
     * one page left, and on the first page the first fragment may consume the press.
     */
    @Override
    public void onBackPressed() {
        if (mViewPager == null || fragments == null || fragments.isEmpty()) {
            super.onBackPressed();
        } else {
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
            } else {
                boolean backPress = fragments.get(0).handleBackPressed();
                if (!backPress)
                    super.onBackPressed();
            }
        }
    }

    /**
     * Only fills a field that is still null, so the first attached fragment of each type is the
     * one kept.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SetupPasswordFragment && setPasswordFrm == null) {
            setPasswordFrm = (SetupPasswordFragment) fragment;
        } else if (fragment instanceof GrandAccessFragment && grandAccessFrm == null) {
            grandAccessFrm = (GrandAccessFragment) fragment;
        } else if (fragment instanceof FingerPrintFragment && fingerPrintFrm == null) {
            fingerPrintFrm = (FingerPrintFragment) fragment;
        }
    }

    /**
     * The second flag is not used; every result is written to the app cache in the database.
     */
    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> models, boolean isFirsTimeHabor) {
        AppDbHelper.getInstance(this).saveCacheApps(models);
    }

    @Override
    public void onGetInstalledAppsError() {

    }

    @Override
    public void setBackgroundImage(int resId) {
        mImgBackground.setImageDrawable(ContextCompat.getDrawable(this, resId));
    }

    /**
     * Hides the step indicator only until the next page change, which sets its visibility again.
     */
    @Override
    public void hideFirstSetupIcons() {
        mImgSetupStep.setVisibility(View.GONE);
    }

    /**
     * Only the language button is handled; clicks from other views fall through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_language:
                showLanguageDialog();
                break;
        }
    }
}
