/*
 * Lists the themes of one ThemeSubject passed in the intent and handles a tap on a theme. The list
 * comes from the installed theme app when that app is present, otherwise from the subject itself,
 * and is given to a ThemeAdapter. A tap may save the chosen index, then either opens the store or
 * goes on to ChangePassThemeActivity. When that screen returns RESULT_OK, this screen returns
 * RESULT_OK as well and closes.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.change_theme.ChangePassThemeActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.adapter.ThemeAdapter;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.AndroidUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.obralix.lock.themes.ThemeSubjectHelper;
import com.obralix.lock.themes.object.Theme;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public class AllThemeInSubjectActivity
    extends BaseActivity implements ThemeAdapter.ItfThemeSelectListener {

  /**
   * Request code matched in onActivityResult for ChangePassThemeActivity.
   */
  private static final int RQ_CHANGE_PASSWORD = 9023;

  @BindView(R.id.rv_themes) RecyclerView rvThemes;
  @BindView(R.id.tv_subject) TextView tvSubject;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefresh;

  private ThemeAdapter mAdapter;
  private ThemeSubject mCurrSubject;

  /**
   * Filled once in onCreate. onThemeSelect finds the tapped theme's position with indexOf, which
   * depends on Theme equality and gives -1 if the theme is absent.
   */
  private ArrayList<Theme> mList;
  /**
   * Seeded from the intent extra, then recomputed in every onResume from whether the subject's app
   * is installed, so coming back from the store updates it.
   */
  private boolean mIsAppThemeInstalled;

  @OnClick(R.id.imv_back)
  void onClickBack() {
    onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_theme_in_subject);

    ButterKnife.bind(this);

    // Must run first, because the title, the list and the adapter all read mCurrSubject, and
    // getListThemes dereferences it.
    getThemeSubjectSelected();

    tvSubject.setText(ThemeSubjectHelper.getInstance().getDisplayName(this, mCurrSubject));

    getListThemes();
    mAdapter = new ThemeAdapter(this, mList, mCurrSubject);
    mAdapter.setItfThemeSelectListener(this);
    rvThemes.setAdapter(mAdapter);

    mSwipeRefresh.setColorSchemeResources(R.color.blue, R.color.purple, R.color.green,
        R.color.orange);
    mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh only stops the spinner and redraws the same mList. The list is not rebuilt, so
        // its source stays the one chosen in onCreate.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
      }
    });

    AdsUtils.inflateSmartBannerAds(this, (ViewGroup) findViewById(R.id.view_banner_ads_bottom));
  }

  private void getListThemes() {
    // The source is picked once: the installed theme app's themes when the subject's app id is
    // installed, otherwise the subject's own list.
    mList = AndroidUtils.isAppInstalled(this, mCurrSubject.getAppId())
        ? getThemeModules().getAllThemesInApkTheme(this, mCurrSubject)
        : mCurrSubject.getAllThemes();
  }

  private void getThemeSubjectSelected() {
    mCurrSubject = (ThemeSubject) getIntent().getSerializableExtra("THEME_SUBJECT");
    // The extra defaults to false when absent. onResume overwrites it before any tap can read it.
    mIsAppThemeInstalled =
        getIntent().getBooleanExtra("IS_APP_THEM_INSTALLED", false);
  }

  /**
   * process to change password to current theme
   */
  private void processToChangePassTheme(ThemeSubject currSubject, int index) {
    final Intent intent = new Intent(this, ChangePassThemeActivity.class);
    intent.putExtra("INDEX_THEME", index);
    intent.putExtra("THEME_SUBJECT", currSubject);
    // Only the presence of the extra is checked, and it is forwarded as true whatever value it
    // held.
    if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
      Log.i(simpleClassName, "processToChangePassTheme: " + "SETUP_SECONDARY_PASSWORD");
      intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
    }
    startActivityForResult(intent, RQ_CHANGE_PASSWORD);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other result, including a cancel, leaves this screen open.
    if (requestCode == RQ_CHANGE_PASSWORD && resultCode == RESULT_OK) {
      // Passes the success on to the caller of this screen before closing.
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    mIsAppThemeInstalled = AndroidUtils.isAppInstalled(this, mCurrSubject.getAppId());
  }

  @Override
  public void onThemeSelect(Theme theme) {
    int indexTheme = mList.indexOf(theme);
    // There are three outcomes. If the app is installed, the index is saved and the flow goes on
    // to the password screen. For a non-default subject without its app, the index is saved, the
    // store opens and the method returns. For a default subject without its app, the flow goes
    // straight on without saving. For example, tapping the third theme gives index 2.
    if (mIsAppThemeInstalled) {
      getThemeModules().saveApkThemeMaybeApplyInFuture(this, mCurrSubject, indexTheme);
    } else if (!mCurrSubject.isThemeDefault()) {
      getThemeModules().saveApkThemeMaybeApplyInFuture(this, mCurrSubject, indexTheme);

      Utils.openAppInStore(this, mCurrSubject.getAppId());
      return;
    }
    processToChangePassTheme(mCurrSubject, indexTheme);
  }
}
