/*
 * Shows a three-column grid of themes supplied by a StoreDiyPresenter and routes taps through it.
 * onCreateView inflates the list, builds the adapter, hooks its click callback to this fragment,
 * then creates the presenter, attaches this view and requests data. The StoreMvpView methods fill
 * the adapter or forward to the hosting ThemeStoreActivity. The adapter's context must be handed
 * in through newInstance before the view is built.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.adapter.StoreDiyAdapter;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.presenter.StoreDiyPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.view.StoreMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.obralix.lock.themes.data.entity.BaseTheme;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */

public class StoreDiyFragment extends BaseFragment implements StoreDiyAdapter.OnListItemClickListener, StoreMvpView {

	/**
	 * Created in onCreateView, so it is null until then; update() checks for that, but onDestroy
	 * does not.
	 */
	StoreDiyPresenter presenter;
	private RecyclerView mRecyclerView;
	private StoreDiyAdapter mAdapter;
	/**
	 * Set only through setContext. It is not stored in the arguments bundle, so it holds only what
	 * was given to this instance.
	 */
	private Context mContext;

	/**
	 * Must run after initView, because mAdapter is created there.
	 */
	private void initListener() {
		mAdapter.setOnListItemClickListener(this);
	}

	private void initView(View view) {
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		mRecyclerView.setNestedScrollingEnabled(true);

		mAdapter = new StoreDiyAdapter(mContext);
		mRecyclerView.setAdapter(mAdapter);

		// The span lookup returns 1 for every position, so each theme fills one of three columns;
		// seven themes give rows of 3, 3 and 1.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
		mRecyclerView.setLayoutManager(gridLayoutManager);
	}

	public static StoreDiyFragment newInstance(Context mContext) {
		StoreDiyFragment fragment = new StoreDiyFragment();
		Bundle bundle = new Bundle();
		// The bundle is empty; only the context passed to setContext carries state.
		fragment.setArguments(bundle);
		fragment.setContext(mContext);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_theme_store, container, false);
		initView(rootView);
		initListener();

		presenter = new StoreDiyPresenter();
		presenter.attachView(this);
		// Uses the same argument that update() passes when reloading.
		presenter.initData(2);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches this view from the presenter when the fragment is destroyed.
		presenter.detachView();
	}


	@Override
	public void onListItemClick(int indexThemeSelected) {
		presenter.changeTheme(indexThemeSelected);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinding redraws the check marks, which the adapter reads from ThemeModules when it
		// binds, so a theme changed elsewhere shows up on return.
		mAdapter.notifyDataSetChanged();
	}


	/**
	 * The cast throws ClassCastException if the host activity is not a ThemeStoreActivity.
	 */
	@Override
	public void requestUpdateView() {
		((ThemeStoreActivity) getActivity()).updateFragments();
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void startDiySetup(int themePosition) {
		AppLogger.d("startDiySetup: " + themePosition);
		((ThemeStoreActivity) getActivity()).startDiySetup(themePosition);
	}

	/**
	 * Does nothing before onCreateView has created the presenter.
	 */
	public void update(){
		if(presenter != null) {
			presenter.initData(2);
		}
	}

	@Override
	public void updateListThemes(ArrayList<BaseTheme> basicStyleThemes, int indexThemeSelected, int indexThemeUsing) {
		// Before the view exists the data is dropped. The adapter keeps only the list; the two
		// indexes are ignored.
		if (mAdapter != null) {
			mAdapter.setData(basicStyleThemes, indexThemeSelected, indexThemeUsing);
			mAdapter.notifyDataSetChanged();
		}
	}

}
