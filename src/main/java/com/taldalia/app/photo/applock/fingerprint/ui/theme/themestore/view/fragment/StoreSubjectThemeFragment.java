/*
 * Shows the theme subjects of one type in a three-column grid and decides what a tap does. With
 * type 1 it lists the host activity's getAllPasscodes, and with type 0 its getAllPatterns. A
 * tapped subject is passed to the activity's showAllThemeInSubject if its app is installed or it
 * carries its own theme list; otherwise it is saved and its store page is opened. On each resume
 * it falls back to default themes if the selected app is gone, then redraws.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.adapter.SubjectThemeAdapter;
import com.taldalia.app.photo.applock.fingerprint.utils.AndroidUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.obralix.lock.themes.object.ThemeSubject;

/**
 * A simple {@link Fragment} subclass.
 */

public class StoreSubjectThemeFragment extends BaseFragment implements SubjectThemeAdapter.ItfSubjectThemesListener {

	/**
	 * Argument key under which newInstance stores the type, read back in onCreateView.
	 */
	public static final String TYPE_THEME = "typeTheme";

	private RecyclerView mRecyclerView;
	private SubjectThemeAdapter mAdapter;

	/**
	 * With 1 the adapter gets passcodes and with 0 patterns; any other value leaves the adapter
	 * empty.
	 */
	private int mTypeTheme;

	private void initView(View view) {
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		mRecyclerView.setNestedScrollingEnabled(true);

		mAdapter = new SubjectThemeAdapter(getContext(), mTypeTheme);
		mAdapter.setItfSubjectThemesListener(this);
		mRecyclerView.setAdapter(mAdapter);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
		mRecyclerView.setLayoutManager(gridLayoutManager);
	}

	/**
	 * Saves the subject through ThemeModules before opening its store page.
	 */
	private void linkDirectStoreForInstallThemeApk(ThemeSubject themeSubject) {
		// save the data app theme
		getThemeModules().saveApkThemeMaybeApplyInFuture(context, themeSubject, 0);

		// link the install theme app
		Utils.openAppInStore(getContext(), themeSubject.getAppId());
	}

	/**
	 * The installed check comes first, so an installed app always takes the installed path, even
	 * when its theme list is non-empty.
	 */
	private void loadAllThemeInSubject(ThemeSubject themeSubject) {
		if (AndroidUtils.isAppInstalled(getContext(), themeSubject.getAppId())) {
			// app installed but in here update all theme in app
			loadThemesOfAppThemeInstalled(themeSubject);
		} else {
			// A subject with no bundled themes and no installed app can only be obtained from the
			// store.
			if (!Utils.isNullOrEmpty(themeSubject.getAllThemes())) {
				loadThemesOfAppThemeNotYetInstall(themeSubject);
			} else {
				linkDirectStoreForInstallThemeApk(themeSubject);
			}
		}
	}

	private void loadThemesOfAppThemeInstalled(ThemeSubject appThemeInstalled) {
		((ThemeStoreActivity) context).showAllThemeInSubject(appThemeInstalled, true);
	}

	private void loadThemesOfAppThemeNotYetInstall(ThemeSubject appThemeNotYetInstall) {
		((ThemeStoreActivity) context).showAllThemeInSubject(appThemeNotYetInstall, false);
	}

	public static StoreSubjectThemeFragment newInstance(int typeTheme) {
		StoreSubjectThemeFragment fragment = new StoreSubjectThemeFragment();
		Bundle bundle = new Bundle();
		// The int is boxed and stored as Serializable; onCreateView casts it back to int.
		bundle.putSerializable(TYPE_THEME, typeTheme);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Returns early when default themes are in use or the current type is 2. Otherwise, if the
	 * selected app is not installed, it resets to default index 0 and clears the selected app id.
	 * Any exception is swallowed, so onResume still goes on to redraw.
	 */
	public void checkThemeSubjectApplied() {
		try {
			if (getThemeModules().isUseThemeDefaults(getContext())) {
				return;
			}

			// Current type 2 skips the installed-app check entirely.
			if (getThemeModules().getCurrentTypeTheme(context) == 2) return;

			// check the app theme installed exist or not
			// if theme will apply is not exist -> we set the Theme defaults will apply
			String apkThemeSelected = getThemeModules().getApkThemeSelected(context);
			if (!AndroidUtils.isAppInstalled(context, apkThemeSelected)) {
				getThemeModules().setUseThemeDefaults(context, true);
				getThemeModules().setIndexUseThemeDefaults(context, 0);
				getThemeModules().saveApkThemeSelected(context, "");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Valid only after onCreateView, because mAdapter is created there.
	 */
	public void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_theme_store, container, false);

		// Must come before initView, because the adapter is built with mTypeTheme.
		mTypeTheme = (int) getArguments().getSerializable(TYPE_THEME);
		initView(rootView);
		updateListSubjectThemes();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The check runs before the redraw, so check marks reflect any fallback to defaults.
		checkThemeSubjectApplied();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onThemeSubjectClick(ThemeSubject themeSubject) {
		loadAllThemeInSubject(themeSubject);
	}

	public void updateListSubjectThemes() {
		// Returns without change before the view exists or when context is not a
		// ThemeStoreActivity.
		if (mAdapter == null || !(context instanceof ThemeStoreActivity)) return;

		if (mTypeTheme == 1) {
			mAdapter.setData(((ThemeStoreActivity) context).getAllPasscodes());
		} else if (mTypeTheme == 0) {
			mAdapter.setData(((ThemeStoreActivity) context).getAllPatterns());
		}
		mAdapter.notifyDataSetChanged();
	}

}
