/*
 * Shows the installed apps in a searchable list so the user can choose apps to lock during setup,
 * and finishes setup when Done is pressed. initViews builds the adapter over mList, and onResume
 * asks InstalledAppsHelper to load the apps. The result arrives in onGetInstalledAppsSuccess,
 * which keeps a full copy in mListClone and reapplies the current search query, so mList, the
 * adapter's list, holds the filtered subset. A toggle in the list comes back through
 * handleLockApps: without usage data access the choice is queued in mQueueLockApps and a dialog
 * points to the settings, and the next onResume clears that queue. Done starts the checking
 * service, records setup as complete and replaces the task with the main activity.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.selectapptolock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.data.model.OnGetInstalledAppResult;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.MySearchView;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.model.InstalledAppsHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.selectapptolock.adapter.SelectAppsLockAdapter;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAppToLockFragment extends BaseFragment implements OnGetInstalledAppResult
	, MySearchView.ItfSearchViewListener
	, SelectAppsLockAdapter.ItfSelectsAppsAdapterListener{

	@Override
	public void onDismissSearch() {

	}

	@BindView(R.id.rv_all_apps)
	EmptyRecyclerView rvAllApps;
	@BindView(R.id.view_root)
	View viewRoot;
	@BindView(R.id.btn_done_button)
	View btnDone;
	@BindView(R.id.tv_no_result_search)
	View emptyView;

	private InstalledAppsHelper mAppHelper;

	/**
	 * The adapter holds this same list object, passed at construction, so it is only changed in
	 * place with clear and addAll; assigning a new list here would leave the adapter showing the
	 * old one.
	 */
	private ArrayList<AppEntity> mList;
	/**
	 * Holds the full, unfiltered result of the last load; onQuerySearch always filters from here,
	 * so narrowing the search never loses entries.
	 */
	private ArrayList<AppEntity> mListClone = new ArrayList<>();
	private ArrayList<AppEntity> mFilteredList;

	private LinearLayoutManager mLlManager;
	private SelectAppsLockAdapter mAdapter;

	private Unbinder unbinder;

	private AlertDialog mEnableAccessDialog;
	private MySearchView mSearchView;

	/**
	 * Lock choices made while usage data access is off, keyed by app; a second toggle of an equal
	 * key replaces the earlier value.
	 */
	private HashMap<AppEntity, Boolean> mQueueLockApps;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_select_app_to_lock, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields; unbinding a second time throws, so this must run exactly
		// once per bind.
		unbinder.unbind();
	}

	/**
	 * check get apps service success ?
	 */
	private void checkGetInstalledSuccess() {
		// The progress indicator stays up while the list is empty and is dismissed once it has
		// entries.
		if (Utils.isNullOrEmpty(mList)) {
			Utils.showProgress(context, getString(R.string.msg_loading));
		} else {
			Utils.dismissProgress();
		}
	}

	private void establishedAndGoToMain() {
		if(context instanceof BaseActivity) {
			((BaseActivity) context).periodicCheckRunServiceLock();
		}

		context.startService(new Intent(context, AppCheckServices.class));

		// Setup is marked complete before the main activity is launched with a cleared task, so
		// the setup screen is not shown again.
		ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
		((BaseActivity) getActivity()).startActivityClearTask(((BaseActivity) getActivity()).mainActivity());
	}

	private void initViews(View view) {
		unbinder = ButterKnife.bind(this, view);
		mQueueLockApps = new HashMap<>();

		mSearchView = new MySearchView(context, viewRoot);
		mSearchView.setItfViewSearchListener(this);

		mList = new ArrayList<>();
		mLlManager = new LinearLayoutManager(context);
		mAdapter = new SelectAppsLockAdapter(context, mList);
		mAdapter.setItfSelectsAppsAdapterListener(this);

		rvAllApps.setLayoutManager(mLlManager);
		rvAllApps.setAdapter(mAdapter);
		rvAllApps.setEmptyView(emptyView);
		emptyView.setVisibility(View.INVISIBLE);

		// Results of this helper come back to this fragment's callbacks, which use mList and
		// mAdapter, so it is created after both exist.
		mAppHelper = new InstalledAppsHelper(context, this);
	}

	@OnClick({R.id.btn_done_button})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_done_button:
				establishedAndGoToMain();
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The queue is settled before the reload, so choices queued before leaving for the
		// settings screen are discarded on return.
		handleLockQueueAppsIfExist();
		mAppHelper.getAppsInstalled();
	}

	@Override
	public void onGetInstalledAppsSuccess(List<AppEntity> result, boolean fromCache) {
		Utils.dismissProgress();
		mList.clear();
		mList.addAll(result);
		mAdapter.notifyDataSetChanged();
		// Taken after mList is refilled but before filtering, so the snapshot holds every loaded
		// app; ArrayList.clone is shallow, so both lists share the same AppEntity objects.
		mListClone = (ArrayList<AppEntity>) mList.clone();
		// Reapplies the current search text to the new data; for example, with 40 apps loaded and
		// 3 names containing the query, mList ends with those 3.
		onQuerySearch(mSearchView.getQuerySearch());

		AppDbHelper.getInstance(context).saveCacheApps(result);
	}

	@Override
	public void onGetInstalledAppsError() {

	}

	@Override
	public void handleLockApps(AppEntity app, boolean isLock) {
		// No lock state is written here; with access enabled the list is just reloaded so each
		// checkbox is set again from the stored locked list.
		if (!ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
			mQueueLockApps.put(app, isLock);
			showSettingEnableAccess();
		} else {
			mAppHelper.getAppsInstalled();
		}
	}

	public void handleLockQueueAppsIfExist() {
		if (mQueueLockApps == null) {
			return;
		}
		// The queue is cleared whenever it has entries, whether or not access has been granted by
		// now.
		if (!mQueueLockApps.isEmpty()) {
			if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
				for (Map.Entry<AppEntity, Boolean> entry : mQueueLockApps.entrySet()) {
				}
			}
			mQueueLockApps.clear();
		}
	}

	public void showSettingEnableAccess() {
		// A new dialog is built only when none is showing, so repeated toggles do not stack
		// dialogs.
		if (mEnableAccessDialog == null || mEnableAccessDialog.isShowing() == false) {
			mEnableAccessDialog = new AlertDialog.Builder(context)
					.setMessage(getString(R.string.msg_confirm_enable_use_access_data))
					.setPositiveButton(getString(R.string.action_allow), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							MyViewUtils.startUsageAccessSettings(getActivity());
						}
					})
					.setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// Cancelling drops the queued choices and reloads, so the checkboxes
							// go back to the stored lock state.
							if(!mQueueLockApps.isEmpty()) {
								mQueueLockApps.clear();
							}
							mAppHelper.getAppsInstalled();
						}
					})
					.setCancelable(false)
					.show();
		}
	}

	@Override
	public void onQuerySearch(String query) {
		if (mFilteredList == null) {
			mFilteredList = new ArrayList<>();
		}
		mFilteredList.clear();

		// The query only has its accents removed, while each name is lowercased, trimmed and then
		// stripped of accents; an empty query matches every name.
		query = MyTextUtils.removeAccents2(query);

		for (int i = 0; i < mListClone.size(); i++) {
			String content = MyTextUtils.removeAccents2(mListClone.get(i).getName().toLowerCase().trim());
			if (content.contains(query)) {
				mFilteredList.add(mListClone.get(i));
			}
		}

		// Copied into mList in place so the adapter sees the filtered entries.
		mList.clear();
		mList.addAll(mFilteredList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		checkGetInstalledSuccess();
	}
}
