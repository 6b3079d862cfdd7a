/*
 * Runs the main screen: a drawer, a toolbar, a search bar and a ViewPager whose tabs show app
 * lists and a private media vault, or only the vault tab in the gallery-vault flavor. onCreate
 * wires up an InstalledAppsPresenter, which answers through displayAllApps, displayLockedApps,
 * showStatusLockApp and the dialog methods. Those callbacks push data into the two
 * InstalledAppsFragment tabs and refresh the locked tab's title count. Queries from MySearchView
 * go to whichever app tab is showing. When an ad is wanted, startup first waits briefly for a
 * full-screen ad held by the application object, and back presses pass through a rate screen or an
 * exit dialog before finishing.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ChangeSecurityMailDialog;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.MySearchView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.navigationdrawer.MyNavigationView;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.PrivateVaultFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.presenter.InstalledAppsPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.view.InstalledAppsMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.view.fragment.InstalledAppsFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.MediaHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.ChinaDeviceUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Constants;
import com.taldalia.app.photo.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obralix.lib.AppSelfLib;
import com.obralix.lib.CoreService;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view interface and the listener interfaces of the search view, the
 * vault fragment and the locked-apps fragment, so each of those objects calls straight back into
 * this activity.
 */
public class MainActivity extends BaseActivity implements ChangeSecurityMailDialog.ChangeSecurityMailListener, MySearchView.ItfSearchViewListener, PrivateVaultFragment.ItfOnVaultListener, InstalledAppsMvpView, InstalledAppsFragment.ItfInstallAppsFrmListener {

  @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
  @BindView(R.id.nav_view) MyNavigationView mMyNavigationView;
  @BindView(R.id.view_banner_ads_bottom) ViewGroup adBottomCotainer;
  @BindView(R.id.ads_bottom) FrameLayout adsBottom;
  @BindView(R.id.app_bar) AppBarLayout appBarSlidingTab;
  @BindView(R.id.btn_add) ImageButton btnAd;

  @BindView(R.id.tv_loading) TextView tvLoading;
  @BindView(R.id.main_container) View viewRoot;
  @BindView(R.id.progressbar) protected ProgressBar mProgressBar;
  @BindView(R.id.tool_bar) public Toolbar mToolbar;
  @BindView(R.id.sliding_tabs) TabLayout slidingTabs;

  private ViewPager mViewPager;
  /**
   * Request code for DetailAlbumMediaInVaultActivity; onActivityResult matches it to decide
   * whether the vault must reload its photos.
   */
  public final int REQUEST_CODE_ALBUM_PHOTOS = 3456;

  private DataManager mDataManager;
  private ActionBarDrawerToggle mActToggle;

  protected MySearchView searchView;

  /**
   * The three tab fragments. On recreation initFragment rebinds them to the instances the
   * FragmentManager restored; otherwise setupViewPager creates new ones.
   */
  private InstalledAppsFragment mAllAppsFrm;
  private InstalledAppsFragment mLockedAppFrm;
  private PrivateVaultFragment mVaultFragment;
  private InstalledAppsPresenter mAppPresenter;
  private InterstitialAd mInterstitialGiftAd;
  private AdView mQuitAView;
  /**
   * Held so that showSettingEnableAccess can skip building a second dialog while one is still
   * showing.
   */
  private AlertDialog mEnableAccessDialog;

  private ViewPagerAdapter mViewpagerAdapter;

  /**
   * Posts mRateRunnable while the rate screen from onBackPressed is up; both are set to null once
   * the activity finishes.
   */
  private Handler mRateHandler = new Handler();
  /**
   * Polls AppSelfLib.isStopped every 100 ms and finishes the activity once it reports true, so
   * leaving the app waits for the rate screen to end.
   */
  private Runnable mRateRunnable = new Runnable() {
    public void run() {
      if (AppSelfLib.isStopped()) {
        mRateHandler.removeCallbacks(mRateRunnable);
        mRateRunnable = null;
        mRateHandler = null;
        finish();
      } else {
        //Rate dialog not yet stopped, we'll recheck after 100ms
        mRateHandler.postDelayed(this, 100);
      }
    }
  };
  /**
   * Counts reloads after failed gift-ad loads. It is never reset, so at most three retries happen
   * over the activity's life.
   */
  private int mTryToReloadInterstitialAds = 0;

  private MenuItem menuThemeApp, menuGift, menuSearch;
  /**
   * Wanted visibility of the search menu item. It is restored from saved state and applied in
   * onCreateOptionsMenu, since the menu may not exist yet when it is restored.
   */
  private boolean isMenuSearchShow = true;
  /**
   * Set when the user is sent to usage-access settings, so that onResume runs the restart-service
   * check once on return.
   */
  private boolean isShowEnableUsageAccessSettings = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    // A non-null bundle means the activity is being recreated, which tells initFragment to look up
    // the fragments the FragmentManager restored.
    isRestartPending = savedInstanceState != null;
    // init presenter
    mAppPresenter = new InstalledAppsPresenter(this);
    mAppPresenter.attachView(this);
    // create Media Private Folder
    mAppPresenter.createPrivateVaultFolder();
    MediaHelper.createPrivateIntruderFolder();

    mDataManager = DataManager.getInstance(this.getApplicationContext());
    setSupportActionBar(mToolbar);

    setupViews();

    initLibRate();
    // With ads removed, none of the banner, gift or quit ads are created. showPromotionAd checks
    // for a null interstitial, and showExitDialog skips the quit banner under the same test.
    if (!AdsUtils.isRemoveAds()) {
      loadBannerAds();
      initGiftAds();
      initQuitAdView();
    }
    checkForLoadOpaAdApp();
  }

  /**
   * Defers the startup ad check by 100 ms on a new main-thread Handler, so it runs after onCreate
   * has returned.
   */
  public void checkForLoadOpaAdApp() {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        checkForLoadOnCreateFullAd();
      }
    }, 100);
  }

  /**
   * Decides when startup finishes. If an ad is wanted and the application's full-screen ad has not
   * already failed, a timer polls every 100 ms for the TimeSpan.fromSeconds(3) window. The ad is
   * shown if it loaded. Hiding the progress bar, opening the drawer if asked and onInitialize then
   * run after the ad is closed, or at once if it never loaded. When no ad is needed, only the
   * progress bar and drawer steps run.
   */
  private void checkForLoadOnCreateFullAd() {
    if (AdsUtils.isNeedShowAd()) {
      // Cancels any earlier countdown before a new one replaces it.
      cancelCountDown();

      // The application records a failed load in this flag; there is nothing to wait for, so setup
      // goes ahead at once.
      if (getBaseApplication().mIsOnCreateFullAdAlreadyLoadFalse) {
        mProgressBar.setVisibility(View.GONE);
        checkOpenNavigationScreenIfNeed();
        onInitialize();
        return;
      }

      // start a countdown timer to monitor the progress of full load AD
      countDownTimer = new CountDownTimer(TimeSpan.fromSeconds(3), 100) {
        @Override public void onTick(long millisUntilFinished) {
          // if loading is done (success or failure) => finish early
          if (getBaseApplication().mIsOnCreateFullAdAlreadyLoadFalse || fullAdOnCreateIsLoadedSuccess()) {
            onFinish();
            countDownTimer.cancel();
          }
        }

        @Override public void onFinish() {
          if (fullAdOnCreateIsLoadedSuccess()) {
            getBaseApplication().showOncreateFullAd();
            // Continuation is deferred to onAdClosed, so the list UI is initialized only once the
            // user dismisses the ad.
            getBaseApplication().mOncreateFullAd.setAdListener(new AdListener() {
              @Override public void onAdClosed() {
                super.onAdClosed();
                mProgressBar.setVisibility(View.GONE);
                checkOpenNavigationScreenIfNeed();
                onInitialize();
              }
            });
          } else {
            mProgressBar.setVisibility(View.GONE);
            checkOpenNavigationScreenIfNeed();
            onInitialize();
          }
        }
      }.start();
    } else {
      mProgressBar.setVisibility(View.GONE);
      checkOpenNavigationScreenIfNeed();
    }
  }

  /**
   * True only when the application holds an ad object that has finished loading.
   */
  private boolean fullAdOnCreateIsLoadedSuccess() {
    return getBaseApplication().mOncreateFullAd != null && getBaseApplication().mOncreateFullAd.isLoaded();
  }

  @Override protected void cancelCountDown() {
    super.cancelCountDown();
  }

  /**
   * Opens the drawer when the launching intent carries the action extra OPEN_NAVIGATION_SCREEN;
   * any other or missing extra leaves it closed.
   */
  private void checkOpenNavigationScreenIfNeed() {
    String action = getIntent().getStringExtra("action");
    if ("OPEN_NAVIGATION_SCREEN".equals(action)) {
      if (mDrawerLayout != null) {
        mDrawerLayout.openDrawer(GravityCompat.START, true);
      }
    }
  }

  /**
   * Posts initRateLib to the main looper so it runs after the current message, that is, after
   * onCreate returns.
   */
  public void initLibRate() {
    new Handler().post(new Runnable() {
      @Override public void run() {
        initRateLib();
      }
    });
  }

  /**
   * Starts the 100 ms polling of mRateRunnable after onBackPressed has shown the rate screen.
   */
  private void checkRateDialogStopped() {
    mRateHandler.postDelayed(mRateRunnable, 100);
  }

  /**
   * Runs CoreService.initPackageName on a new background thread. Exceptions inside the thread, and
   * when starting it, are only printed.
   */
  private void initRateLib() {
    try {
      new Thread() {
        @Override public void run() {
          try {
            CoreService.initPackageName(MainActivity.this);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the medium-rectangle banner ahead of time so that showExitDialog can place it once it
   * has loaded.
   */
  public void initQuitAdView() {
    mQuitAView = AdsUtils.getBanner(this, AdSize.MEDIUM_RECTANGLE, AdsUtils.bannerQuitAppId());
  }

  /**
   * The order of steps matters: the ViewPager must have its adapter before btnAd reads the current
   * tab and before slidingTabs is linked to it.
   */
  protected void setupViews() {
    if (getWindow() != null) {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    if (FlavorHelper.isGalleryVaultFlavor() ){
      // The gallery-vault flavor has no app lists, so the loading label and the tab bar are
      // hidden. Otherwise the label stays until the application reports at least one app.
      MyViewUtils.setVisibility(View.GONE , tvLoading , appBarSlidingTab);
    } else {
      tvLoading.setVisibility(getBaseApplication().isAtleastOneAppGet() ? View.GONE : View.VISIBLE);
    }
    
    searchView = new MySearchView(this, viewRoot);
    searchView.setItfViewSearchListener(this);
    searchView.setBkgSearchView(R.drawable.nav_bg);

    mViewPager = (ViewPager) findViewById(R.id.viewpager);
    setupViewPager();

    // The add button belongs to the vault tab only; onPageSelected keeps it in step on later page
    // changes.
    btnAd.setVisibility(isVaultTabIsShowing() ? View.VISIBLE : View.GONE);

    /* sliding tabs*/
    slidingTabs.setTabGravity(TabLayout.GRAVITY_FILL);
    slidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    slidingTabs.setupWithViewPager(mViewPager);

    // open drawer
    mActToggle = new ActionBarDrawerToggle(
        this,                  /* host Activity */
        mDrawerLayout,         /* DrawerLayout object */
        mToolbar,              /* nav drawer icon to replace 'Up' caret */
        R.string.open_drawer,  /* "open drawer" description */
        R.string.close_drawer  /* "close drawer" description */) {

      /** Called when a drawer has settled in a completely closed state. */
      @Override public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
      }

      /** Called when a drawer has settled in a completely open state. */
      @Override public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Each time the drawer opens, its prevent-uninstall state is read again so it shows
        // changes made elsewhere.
        mMyNavigationView.refreshPreventUnInstallApps();
      }
    };

    // Set the drawer toggle as the DrawerListener
    mDrawerLayout.addDrawerListener(mActToggle);
    mActToggle.syncState();
    MyViewUtils.setUpAdsIfShowKeyBoard(findViewById(R.id.main_container), adBottomCotainer);
  }

  /**
   * Creates or reuses the tab fragments and adds them in a fixed order that the index helpers
   * below mirror: All apps 0, Locked apps 1, Vault 2, or just Vault 0 in the gallery-vault flavor.
   * Both app fragments share mAppPresenter; only the locked one reports back through
   * ItfInstallAppsFrmListener.
   */
  private void setupViewPager() {
    initFragment();
    if (mAllAppsFrm == null) {
      mAllAppsFrm = InstalledAppsFragment.newInstance("INSTALLED_APPS_TAB");
    }
    mAllAppsFrm.setInstalledAppsPresenter(mAppPresenter);
    if (mLockedAppFrm == null) {
      mLockedAppFrm = InstalledAppsFragment.newInstance("LOCKED_APPS_TAB");
    }
    mLockedAppFrm.setInstalledAppsPresenter(mAppPresenter);
    mLockedAppFrm.setItfInstallAppsFrmListener(this);

    if (mVaultFragment == null) {
      mVaultFragment = PrivateVaultFragment.newInstance("GET_PRIVATE_VIDEO_AND_PHOTO");
    }

    mViewpagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

    if (!FlavorHelper.isGalleryVaultFlavor()) {
      mViewpagerAdapter.addFragment(mAllAppsFrm, getString(R.string.title_all_apps).toUpperCase());
      mViewpagerAdapter.addFragment(mLockedAppFrm, getString(R.string.title_locked_apps).toUpperCase());
    }

    mViewpagerAdapter.addFragment(mVaultFragment, getString(R.string.tab_vault).toUpperCase());
    mViewPager.setAdapter(mViewpagerAdapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // On each page switch the search is cleared and closed. The search menu item is then hidden
      // on the vault tab and on an empty locked tab, which loads its empty-state banner instead,
      // and shown elsewhere.
      @Override public void onPageSelected(int position) {
        try {
          if (position == indexFrmVault()) {
            btnAd.setVisibility(View.VISIBLE);
          } else {
            btnAd.setVisibility(View.GONE);
          }
          // The query is reset and then sent again, so the newly selected list is filtered by
          // whatever the search view now holds.
          searchView.resetSearchView();
          onQuerySearch(searchView.getQuerySearch());
          if (searchView.isShowing()) {
            showHideSearchViews(false);
            getBaseApplication().resetIgnoreBySearchAll();
            setTextSlidingTabLocked();
          }
          if (isVaultTabIsShowing()) {
            showSearchAction(false);
            mVaultFragment.loadBannerAdsIfEmpty();
          } else if (isLockedAppsTabShowing()) {
            if (mLockedAppFrm.isEmptyApps()) {
              showSearchAction(false);
              mLockedAppFrm.loadBannerAdsIfEmpty();
            } else {
              showSearchAction(true);
              mLockedAppFrm.refreshListApps();
            }
          } else {
            showSearchAction(true);
          }
        } catch (Exception e) {
        }
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * In the gallery-vault flavor only one tab exists, so the 1 and 2 returned by indexAllApps and
   * indexLockApps match no page. isLockedAppsTabShowing then stays false, and setPageTitle ignores
   * the out-of-range index.
   */
  private int indexLockApps() {
    return FlavorHelper.isGalleryVaultFlavor() ? 2 : 1;
  }

  private int indexFrmVault() {
    return FlavorHelper.isGalleryVaultFlavor() ? 0 : 2;
  }

  private int indexAllApps() {
    return FlavorHelper.isGalleryVaultFlavor() ? 1 : 0;
  }

  /**
   * FragmentPagerAdapter tags each attached fragment as android:switcher:<viewId>:<position>.
   * After recreation it reuses the fragment found under that tag instead of calling getItem.
   * Picking up those restored instances keeps the fields pointing at the fragments actually on
   * screen, not fresh unattached ones.
   */
  private void initFragment() {
    if (isRestartPending) {
      Fragment installAppsFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + indexAllApps());
      if (installAppsFragment != null && installAppsFragment instanceof InstalledAppsFragment) {
        mAllAppsFrm = (InstalledAppsFragment) installAppsFragment;
      }
      Fragment lockedFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + indexLockApps());
      if (lockedFragment != null && lockedFragment instanceof InstalledAppsFragment) {
        mLockedAppFrm = (InstalledAppsFragment) lockedFragment;
      }
      Fragment vaultFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + indexFrmVault());
      if (vaultFragment != null && vaultFragment instanceof PrivateVaultFragment) {
        mVaultFragment = (PrivateVaultFragment) vaultFragment;
      }
    }
  }

  /**
   * On the vault tab a click is forwarded to the vault fragment; on any other tab it only hides
   * the button.
   */
  @OnClick(R.id.btn_add) void addToVault() {
    btnAd.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
    if (isVaultTabIsShowing()) {
      mVaultFragment.addToVault();
    } else {
      btnAd.setVisibility(View.GONE);
    }
  }

  public boolean isVaultTabIsShowing() {
    return mViewPager.getCurrentItem() == indexFrmVault();
  }

  public boolean isLockedAppsTabShowing() {
    return mViewPager.getCurrentItem() == indexLockApps();
  }

  /**
   * Called back by the vault fragment; opens the gallery picker with the TYPE extra that selects
   * photos and videos.
   */
  @Override public void addMediaToVault() {
    Intent intent = new Intent(this, GalleryMediaActivity.class);
    intent.putExtra("TYPE", "GET_GALLERY_PHOTO_AND_VIDEO");
    startActivity(intent);
  }

  /**
   * Back first closes an open search. Otherwise the rate screen is tried, unless
   * Utils.ignoreRateMe says to skip it. When the rate screen is shown, finishing waits on
   * mRateRunnable. When it is not, the exit dialog appears, unless the user ticked
   * never-show-again, in which case the activity finishes at once.
   */
  @Override public void onBackPressed() {
    if (searchView.isShowing()) {
      searchView.resetSearchView();
      onDismissSearch();
    } else {
      if (Utils.ignoreRateMe(this) || !AppSelfLib.showRateActivityNewStyleHighScore(this, 1, "feedback@support.example", getString(R.string.app_name))) {
        if (!mDataManager.isNeverShowAgainLibRate()) {
          showExitDialog();
        } else {
          finish();
        }
      } else {
        checkRateDialogStopped();
      }
    }
  }

  /**
   * Shows a yes/no exit dialog and embeds the preloaded quit banner only if it finished loading.
   */
  private void showExitDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.msg_exit_app);
    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.dialog_exit_app, null);
    if (!AdsUtils.isRemoveAds()) {
      LinearLayout llAds = (LinearLayout) view.findViewById(R.id.ll_ads_container_exit);
      if (AdsUtils.isLoadSuccess(mQuitAView)) { // load ads
        llAds.removeAllViews();
        // A view may have only one parent; detaching it from a previous dialog's container lets
        // the same banner be reused on a later back press.
        if (mQuitAView.getParent() != null) {
          ((ViewGroup) mQuitAView.getParent()).removeView(mQuitAView);
        }
        llAds.addView(mQuitAView);
      }
    }
    CheckBox cbNeverShowAgain = (CheckBox) view.findViewById(R.id.cb_never_show_again);
    cbNeverShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // The choice is saved as soon as the box is toggled, so it applies on the next back press
      // even if the user answers No.
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mDataManager.setNeverShowAgainLibRate(isChecked);
      }
    });
    builder.setView(view);

    builder.setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    });
    builder.setNegativeButton(R.string.msg_no, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    });

    builder.show();
  }

  /**
   * Routes results by request code. From the album detail screen, either of the two listed result
   * codes makes the vault reload all photos. 173 is the code startChangeTypeLock uses for the
   * theme store; after it the lock view is reset outside the gallery-vault flavor and the check
   * service is started. A successful result for 100 turns on uninstall prevention and updates the
   * drawer. Anything else goes to the superclass.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    DebugLog.logD("RequestDeviceAdminActivity onActivityResult", requestCode, resultCode);
    if (requestCode == REQUEST_CODE_ALBUM_PHOTOS) {
      switch (resultCode) {
        case 2322:
          mVaultFragment.setIsRefreshAllPhotos(true);
          break;
        case 2323:
          mVaultFragment.setIsRefreshAllPhotos(true);
          break;
      }
    } else if (requestCode == 173) {
      if (!FlavorHelper.isGalleryVaultFlavor()) {
        AppCheckServices.resetLockView();
      }
      startAppCheckService();
    } else if (resultCode == RESULT_OK && requestCode == 100) {
      Utils.setPreventUnInstallApp(true);
      mMyNavigationView.updatePrevenUnInstallUi(true);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onAppFrmCreateViewSuccess(String typeTab) {
  }

  /**
   * Items are taken by position, so this relies on menu_main listing theme, gift and search in
   * that order. The theme item starts hidden, and in the gallery-vault flavor so does the search
   * item.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    menuThemeApp = menu.getItem(0);
    menuThemeApp.setVisible(false);
    menuGift = menu.getItem(1);
    menuSearch = menu.getItem(2);
    showSearchAction(isMenuSearchShow);
    if (FlavorHelper.isGalleryVaultFlavor()) {
      menuSearch.setVisible(false);
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_search) {
      // Search is ignored while the loading label is visible, that is, before any app list has
      // arrived.
      if (tvLoading.getVisibility() == View.VISIBLE) return true;
      showHideSearchViews(true);
      return true;
    } else if (id == R.id.action_gift) {
      showPromotionAd();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Switches between the toolbar and the search bar. The toolbar becomes INVISIBLE, keeping its
   * space, while the tabs are removed with GONE. The search menu item is disabled while the bar is
   * open, and the locked tab adapts its empty view.
   */
  private void showHideSearchViews(boolean isShow) {
    try {
      MyViewUtils.showHideKeyboadFrom(this, searchView.getSearchView(), isShow);
      mToolbar.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
      menuSearch.setEnabled(!isShow);
      searchView.setVisibility(isShow ? View.VISIBLE : View.GONE);
      MyViewUtils.setVisibility(isShow ? View.GONE : View.VISIBLE, slidingTabs);
      mLockedAppFrm.setEmptyViewByVisibleSearchViewStatus(isShow);
    } catch (Exception e) {
      AppLogger.d("showHideSearchViews: " + e.getMessage());
    }
  }

  private void showSearchAction(boolean isShow) {
    if (menuSearch != null) {
      menuSearch.setVisible(isShow);
    }
  }

  /**
   * Closing search clears the application's per-search ignore state, refreshes the locked list if
   * it is on screen and updates the locked-tab count.
   */
  @Override public void onDismissSearch() {
    showHideSearchViews(false);
    getBaseApplication().resetIgnoreBySearchAll();
    if (isLockedAppsTabShowing()) mLockedAppFrm.refreshListApps();
    setTextSlidingTabLocked();
  }

  /**
   * Any tab other than the locked one, including the vault, sends the query to the all-apps
   * fragment.
   */
  @Override public void onQuerySearch(String key) {
    try {
      if (isLockedAppsTabShowing()) {
        mLockedAppFrm.handleSearch(key);
      } else {
        mAllAppsFrm.handleSearch(key);
      }
    } catch (Exception e) {
      AppLogger.d("onQuerySearch: " + e.getMessage());
    }
  }

  /**
   * Only requests a banner when a connection is present; inflation is posted so it runs after the
   * current message.
   */
  @Override public void loadBannerAds() {
    if (NetworkUtil.isConnectInternet(this)) {
      new Handler().post(new Runnable() {
        @Override public void run() {
          AdsUtils.inflateSmartBannerAds(MainActivity.this, adsBottom);
        }
      });
    }
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    isMenuSearchShow = savedInstanceState.getBoolean("menu_search");
  }

  /**
   * Each return to the screen checks usage access again, applies any queued lock requests and
   * reloads the installed apps, so changes made in settings or other screens show up.
   */
  @Override protected void onResume() {
    super.onResume();
    if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this)) {
      mAppPresenter.checkForAddSettingsAppToLockDefault();
      if (isShowEnableUsageAccessSettings) {
        // Runs once per visit to the usage-access settings opened from showSettingEnableAccess,
        // then clears the flag.
        ChinaDeviceUtils.checkEnableRestartService(this);
        isShowEnableUsageAccessSettings = false;
      }
    }
    mAppPresenter.handleLockQueueAppsIfExist();
    mAppPresenter.getInstalledApps();
    mMyNavigationView.onActivityResume();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // menuSearch must exist by now, since it is dereferenced without a check.
    outState.putBoolean("menu_search", menuSearch.isVisible());
  }

  /**
   * Disabling locks the drawer closed and hides the toolbar's drawer indicator; enabling reverses
   * both.
   */
  public void setDrawerEnabled(boolean enabled) {
    int lockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED :
        DrawerLayout.LOCK_MODE_LOCKED_CLOSED;

    if (mDrawerLayout != null) {
      mDrawerLayout.setDrawerLockMode(lockMode);
      mActToggle.setDrawerIndicatorEnabled(enabled);
    }
  }

  /**
   * Keeps fragments and titles in two parallel lists indexed by tab position. getCount only
   * reflects what addFragment has added, so fragments are added before the adapter is set on the
   * ViewPager.
   */
  class ViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
      super(manager);
    }

    @Override public Fragment getItem(int position) {
      return mFragmentList.get(position);
    }

    @Override public int getCount() {
      return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
      mFragmentList.add(fragment);
      mFragmentTitleList.add(title);
    }

    @Override public CharSequence getPageTitle(int position) {
      return mFragmentTitleList.get(position);
    }

    /**
     * Ignores positions past the end, so a title update for a tab that does not exist in this
     * flavor does nothing. Callers must call notifyDataSetChanged for the tab strip to redraw.
     */
    public void setPageTitle(int position, String title) {
      if (position < mFragmentTitleList.size()) {
        mFragmentTitleList.set(position, title);
      }
    }
  }

  /**
   * Cancels the presenter's loading tasks, detaches the view, clears the search listener and stops
   * any startup countdown before the superclass tears down.
   */
  @Override protected void onDestroy() {
    mAppPresenter.cancelGetInstalledTasks();
    mAppPresenter.detachView();
    searchView.setItfViewSearchListener(null);
    Utils.dismissProgress();
    cancelCountDown();
    super.onDestroy();
  }

  /**
   * Same reload steps as onResume, without the one-time restart-service check.
   */
  public void reloadData() {
    if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this)) {
      mAppPresenter.checkForAddSettingsAppToLockDefault();
    }
    mAppPresenter.handleLockQueueAppsIfExist();
    mAppPresenter.getInstalledApps();
  }

  /**
   * Redraws both app lists from their current data without fetching; any exception is only
   * printed.
   */
  public void reloadListApps() {
    try {
      mAllAppsFrm.refreshListApps();
      mLockedAppFrm.refreshListApps();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onUserConfirmEnableApplockFromListApp() {
    if (mMyNavigationView != null) {
      mMyNavigationView.enableAppLock(true);
    }
  }

  /**
   * Opens the theme store after 200 ms with request code 173, which onActivityResult answers by
   * starting the check service.
   */
  public void startChangeTypeLock() {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        Intent intent_theme = new Intent(MainActivity.this, ThemeStoreActivity.class);
        startActivityForResult(intent_theme, 173);
      }
    }, 200);
  }

  @Override public void changeMail(String email) {
    mMyNavigationView.changeMailSuccess(email);
  }

  /**
   * Starts the given activity after a 200 ms delay on the main thread.
   */
  public void toActivityNow(final Class<? extends Activity> cls) {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        Intent intent = new Intent(MainActivity.this, cls);
        startActivity(intent);
      }
    }, 200);
  }

  /**
   *
   * @param isShowProgress true just show when these is at least one app install
   */
  @Override public void displayAllApps(List<AppEntity> installedApps, boolean isShowProgress) {
    // Shares the new list with the application, then fills the all-apps tab if its view is ready.
    // When the locked tab is showing, it is redrawn at once and the method returns. Otherwise the
    // current search is applied again to the all-apps list and the locked tab is redrawn at the
    // end, so the locked tab is updated on every path that does not throw.
    tvLoading.setVisibility(View.GONE);
    getBaseApplication().updateGroupApps(installedApps);
    try {
      // show progress bar first time
      if (isShowProgress && getBaseApplication().isAtleastOneAppGet()) {
        // For example, isShowProgress true with at least one app already known shows the waiting
        // dialog; any other combination dismisses it.
        Utils.showProgress(this, getString(R.string.status_please_waiting));
      } else {
        Utils.dismissProgress();
      }

      if (mAllAppsFrm != null && mAllAppsFrm.isFrmReady()) {
        mAllAppsFrm.displayApps();
        if (isLockedAppsTabShowing()) {
          displayLockedApps();
          return;
        } else if (searchView.isShowing()) {
          mAllAppsFrm.resetPrevQuerySearch();
          mAllAppsFrm.handleSearch(searchView.getQuerySearch());
        }
      }
      displayLockedApps();
    } catch (Exception e) {
      AppLogger.d("displayAllApps ERROR: " + e.getMessage());
      // Any error while filling the lists hands control to dieByOtherAppCleanKilled.
      dieByOtherAppCleanKilled();
    }
  }

  /**
   * Redraws the locked-apps list and its tab count when its fragment is ready. The active search
   * is applied again only while that tab is on screen.
   */
  public void displayLockedApps() {
    tvLoading.setVisibility(View.GONE);
    try {
      if (mLockedAppFrm != null && mLockedAppFrm.isFrmReady()) {
        mLockedAppFrm.displayApps();
        setTextSlidingTabLocked();

        if (!isLockedAppsTabShowing()) {
          return;
        }
        if (searchView.isShowing()) {
          mLockedAppFrm.resetPrevQuerySearch();
          mLockedAppFrm.handleSearch(searchView.getQuerySearch());
        }
      }
    } catch (Exception e) {
      AppLogger.d("displayLockedApps ERROR: " + e.getMessage());
      dieByOtherAppCleanKilled();
    }
  }

  /**
   * Shows a prompt that cannot be cancelled, and at most one at a time. Allow opens usage-access
   * settings and flags onResume to follow up; Cancel drops the queued lock requests and reloads
   * the list.
   */
  @Override public void showSettingEnableAccess() {
    if (mEnableAccessDialog != null && mEnableAccessDialog.isShowing()) return;
    mEnableAccessDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.msg_confirm_enable_use_access_data))
        .setPositiveButton(getString(R.string.action_allow), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            isShowEnableUsageAccessSettings = true;
            MyViewUtils.startUsageAccessSettings(MainActivity.this);
          }
        }).setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            mAppPresenter.resetQueueLockApps();
            mAppPresenter.getInstalledApps();
          }
        }).setCancelable(false).show();
  }

  /**
   * Confirming unlocks the app, records the icon as shown and makes the launcher icon visible
   * again; declining fetches the installed apps again.
   */
  @Override public void showWarningDisableHideMySelf(final AppEntity entity) {
    DialogUtils.showConfirmDialog(this, R.string.warning_unlock_app_hide_my_self, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        mAppPresenter.changeLockApp(entity);
        getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
        AppUtils.setAppIconVisibility(MainActivity.this, true);
        ToastUtils.show(R.string.app_icon_will_be_shown);
      }
    }, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // case user choose NO
        mAppPresenter.getInstalledApps();
      }
    });
  }

  /**
   * Updates the changed entry in the all-apps list and rebuilds the locked list with its count and
   * empty-state banner. The locked list is touched only when the all-apps fragment also exists;
   * the toast shows either way.
   */
  @Override public void showStatusLockApp(AppEntity entity) {
    String text = getString(entity.isNeedLock() ? R.string.msg_lock_this_app : R.string.msg_unlock_this_app);
    if (mAllAppsFrm != null) {
      mAllAppsFrm.notifyDataChanged(entity);
      if (mLockedAppFrm != null) {
        mLockedAppFrm.refreshListApps();
        setTextSlidingTabLocked();
        mLockedAppFrm.loadBannerAdsIfEmpty();
      }
    }
    ToastUtils.show(text + " " + entity.getName());
  }

  @Override public void onMediaAlbumClick(MediaAlbum album) {
    Intent intent = new Intent(this, DetailAlbumMediaInVaultActivity.class);
    intent.putExtra("photo_album", album);
    startActivityForResult(intent, REQUEST_CODE_ALBUM_PHOTOS);
  }

  /**
   * Only reacts when the emptied list is the locked tab and that tab is on screen: search is
   * closed and its menu item hidden, since there is nothing left to search.
   */
  @Override public void emptyLockedApps(String typeTab) {
    if ("LOCKED_APPS_TAB".equals(typeTab)&& isLockedAppsTabShowing()) {
      if (searchView.isShowing()) {
        onDismissSearch();
      }
      showSearchAction(false);
    }
  }

  /**
   * Loads the gift interstitial and keeps the gift menu in step with it: shown on load, hidden on
   * failure. After the ad is closed, the next one is loaded at once. After a failure it retries:
   * counters 0, 1 and 2 each trigger a reload, and the fourth failure, at 3, stops.
   */
  private void initGiftAds() {
    mInterstitialGiftAd = new InterstitialAd(this);
    mInterstitialGiftAd.setAdUnitId(getStringById(AdsUtils.interstitialGiftId()));
    mInterstitialGiftAd.setAdListener(new AdListener() {
      @Override public void onAdClosed() {
        super.onAdClosed();
        mInterstitialGiftAd.loadAd(Constants.ADS_REQUEST);
      }

      @Override public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        showMenuGift(false);
        if (mTryToReloadInterstitialAds >= 3) {
          return;
        }
        mInterstitialGiftAd.loadAd(Constants.ADS_REQUEST);
        mTryToReloadInterstitialAds++;
      }

      @Override public void onAdLoaded() {
        super.onAdLoaded();
        showMenuGift(true);
      }
    });
    mInterstitialGiftAd.loadAd(Constants.ADS_REQUEST);
  }

  /**
   * When ads are removed, the toolbar item stays hidden whatever isShow is, while the drawer item
   * still follows isShow.
   */
  public void showMenuGift(boolean isShow) {
    if (menuGift != null) {
      menuGift.setVisible(AdsUtils.isRemoveAds() ? false : isShow);
    }
    if (mMyNavigationView != null) {
      mMyNavigationView.setVisiblityItemAd(isShow ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Adds the count to the locked tab's title only while app lock is enabled; for example, 4 locked
   * apps gives the title followed by (4). A zero count or a disabled lock gives the bare title.
   * The count comes from the all-apps fragment.
   */
  public void setTextSlidingTabLocked() {
    final int countLockedApp = mAllAppsFrm.lockAppSize();
    if (countLockedApp != 0 && getDataManager().isAppLockEnabled()) {
      mViewpagerAdapter.setPageTitle(indexLockApps(), getString(R.string.title_locked_apps) + " (" + countLockedApp + ")");
    } else {
      mViewpagerAdapter.setPageTitle(indexLockApps(), getString(R.string.title_locked_apps));
    }
    mViewpagerAdapter.notifyDataSetChanged();
  }

  /**
   * Does nothing until the interstitial has loaded. After showing it, the gift item is hidden
   * until onAdLoaded shows it again for the next ad.
   */
  public void showPromotionAd() {
    if (mInterstitialGiftAd != null && mInterstitialGiftAd.isLoaded()) {
      mInterstitialGiftAd.show();
      showMenuGift(false);
    }
  }

  /**
   * Expands the app bar without animation.
   */
  public void expandSlidingTab() {
    appBarSlidingTab.setExpanded(true, false);
  }
}
