/*
 * Shows one tab of the app list: either every app or only apps marked for locking, taken from the
 * three shared app lists on the application object. Each rebuild clears mList and refills it group
 * by group (sensitive, user-added, system), putting a header entity before each non-empty group.
 * Meanwhile mListClone holds every app this tab can show, so a search can flip each app's ignore
 * flag and rebuild. The adapter reads mList directly, so every change ends with
 * notifyDataSetChanged. Lock toggles go to an injected presenter, and an empty list is reported to
 * an optional listener.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main.locked.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.data.model.GroupAppInfo;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.presenter.InstalledAppsPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.view.adapter.InstalledAppsAdapter;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InstalledAppsFragment extends BaseFragment implements InstalledAppsAdapter.ItfAppsAdapterListener {

    /**
     * Argument key under which newInstance stores the tab type and onCreate reads it back.
     */
    private static final String TYPE_PAGE_APPS = "TYPE_PAGE_APPS";

    @BindView(R.id.rv_all_apps)
    EmptyRecyclerView rvAllApps;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Compared with "INSTALLED_APPS_TAB" and "LOCKED_APPS_TAB". A null or other value matches
     * neither, so only apps needing a lock are listed and the all-list hide flag is the one set.
     */
    private String mTypePageApps;
    private Unbinder mUnbinder;
    private LinearLayoutManager mLlManager;
    private InstalledAppsAdapter mAdapter;
    /**
     * Rows for the adapter, with group headers interleaved with apps. initViews hands this same
     * instance to the adapter, so later rebuilds clear and refill it instead of replacing it.
     */
    private ArrayList<AppEntity> mList = new ArrayList<>();
    /**
     * Every app this tab could show, whatever the search. Searches iterate over it, and it never
     * holds header rows.
     */
    private ArrayList<AppEntity> mListClone = new ArrayList<>();
    private ArrayList<AppEntity> mAllApps = new ArrayList<>();
    PackageManager packageManager;
    /**
     * Holds the query after accent removal. handleSearch returns early when the incoming query
     * equals it.
     */
    private String mPrequerySearch;

    /**
     * Header data for each group: title, row count and expanded state. These are created in
     * initViews, so the add methods need initViews to have run first.
     */
    private GroupAppInfo mSensitiveGroup;
    private GroupAppInfo mUserAddGroup;
    private GroupAppInfo mSystemGroup;

    ItfInstallAppsFrmListener frmListener;

    /**
     * Appends the sensitive group when at least one app passes isNeedAdd. Collapsed apps are still
     * added, carrying the hide flag for this tab type. Example: 3 sensitive apps with one hidden
     * by search give a header of size 2 and 3 new rows in mList, while the clone gets only the 2
     * apps.
     */
    private void addSensitiveApps(boolean isUpdateDataClone) {
        List<AppEntity> listTmp = new ArrayList<>();
        for (AppEntity appEntity : myApp().mSensitiveApps) {
            if (isNeedAdd(appEntity)) {
                if (isLockedAppScreen()) {
                    appEntity.setIsHideInLockList(!mSensitiveGroup.isShowApps());
                } else {
                    appEntity.setIsHideInAllList(!mSensitiveGroup.isShowApps());
                }

                listTmp.add(appEntity);
            }
        }
        if (listTmp.size() > 0) {
            mSensitiveGroup.setSize(listTmp.size());
            AppEntity appEntity = new AppEntity();
            appEntity.setGroupAppInfo(mSensitiveGroup);
            mList.add(appEntity);

            mList.addAll(listTmp);
            if (isUpdateDataClone) {
                mListClone.addAll(listTmp);
            }
        }
    }

    /**
     * Same steps as addSensitiveApps, applied to the system app list and header.
     */
    private void addSystemApps(boolean isUpdateDataClone) {
        List<AppEntity> listTmp = new ArrayList<>();
        for (AppEntity appEntity : myApp().mSystemApps) {
            if (isNeedAdd(appEntity)) {
                if (isLockedAppScreen()) {
                    appEntity.setIsHideInLockList(!mSystemGroup.isShowApps());
                } else {
                    appEntity.setIsHideInAllList(!mSystemGroup.isShowApps());
                }
                listTmp.add(appEntity);
            }
        }
        if (listTmp.size() > 0) {
            mSystemGroup.setSize(listTmp.size());
            AppEntity appEntity = new AppEntity();
            appEntity.setGroupAppInfo(mSystemGroup);
            mList.add(appEntity);

            mList.addAll(listTmp);
            if (isUpdateDataClone) {
                mListClone.addAll(listTmp);
            }
        }
    }

    /**
     * Same steps as addSensitiveApps, applied to the user-added app list and header.
     */
    private void addUserAddApps(boolean isUpdateDataClone) {
        List<AppEntity> listTmp = new ArrayList<>();

        for (AppEntity appEntity : myApp().mUserAddApps) {
            if (isNeedAdd(appEntity)) {
                if (isLockedAppScreen()) {
                    appEntity.setIsHideInLockList(!mUserAddGroup.isShowApps());
                } else {
                    appEntity.setIsHideInAllList(!mUserAddGroup.isShowApps());
                }
                listTmp.add(appEntity);
            }
        }
        if (listTmp.size() > 0) {
            mUserAddGroup.setSize(listTmp.size());
            AppEntity appEntity = new AppEntity();
            appEntity.setGroupAppInfo(mUserAddGroup);
            mList.add(appEntity);

            mList.addAll(listTmp);
            if (isUpdateDataClone) {
                mListClone.addAll(listTmp);
            }
        }
    }


    /**
     * Runs the search rebuild in doInBackground, then refreshes the adapter in onPostExecute on
     * the UI thread.
     */
    private void handleSearchLongTask(final String query) {
        new AsyncTask<Void, Object, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                updateStatusSearch(query);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void initListener() {

    }

    /**
     * Order matters: groups must exist before displayApps, and binding must precede any use of
     * rvAllApps. mList is replaced before the adapter is built so that both share one list.
     */
    private void initViews(View parentView) {

        mSensitiveGroup = new GroupAppInfo(getString(R.string.titile_sensitive_app), 0);
        mUserAddGroup = new GroupAppInfo(getString(R.string.third_party_app), 0);
        mSystemGroup = new GroupAppInfo(getString(R.string.system_app), 0);
        mList = new ArrayList<>();

        mUnbinder = ButterKnife.bind(this, parentView);
        mLlManager = new LinearLayoutManager(context);

        mAdapter = new InstalledAppsAdapter(context, mList, isLockedAppScreen());
        mAdapter.setItfAppsAdapterListener(this);

        rvAllApps.setLayoutManager(mLlManager);
        rvAllApps.setAdapter(mAdapter);
        rvAllApps.setEmptyView(emptyView);
        // The no-result text starts visible only on the all-apps tab.
        emptyView.setTextNoResultVisible(isInAllAppsScreen() ? View.VISIBLE : View.GONE);

        displayApps();

        if (isLockedAppScreen()) {
            mainActivity().setTextSlidingTabLocked();
        }
    }

    private boolean isInAllAppsScreen() {
        return "INSTALLED_APPS_TAB".equals(mTypePageApps);
    }

    private boolean isLockedAppScreen() {
        return "LOCKED_APPS_TAB".equals(mTypePageApps);
    }

    /**
     * An app gets a row now only if the search does not hide it and this tab lists it.
     */
    private boolean isNeedAdd(AppEntity appEntity) {
        if (appEntity.isIgnoreBySearch()) {
            return false;
        }
        return isOnThisPage(appEntity);
    }

    /**
     * Whether this tab lists the app when no search hides it.
     */
    private boolean isOnThisPage(AppEntity appEntity) {
        return isInAllAppsScreen() || appEntity.isNeedLock();
    }

    private MainActivity mainActivity() {
        return (MainActivity) getActivity();
    }

    private BaseApplication myApp() {
        return BaseApplication.getInstance();
    }

    /**
     * Keeping the tab type in arguments lets it survive when the system recreates the fragment.
     */
    public static InstalledAppsFragment newInstance(String typePage) {

        InstalledAppsFragment installedAppsFragment = new InstalledAppsFragment();

        Bundle args = new Bundle();
        args.putString(TYPE_PAGE_APPS, typePage);
        installedAppsFragment.setArguments(args);

        return installedAppsFragment;
    }

    /**
     * Rebuilds mList from the shared lists in a fixed order. When isUpdateDataClone is true, the
     * clone is rebuilt too: first with search-hidden apps, then with the visible ones the add
     * methods append.
     */
    private void updateMainList(boolean isUpdateDataClone) {
        mList.clear();
        if (isUpdateDataClone) {
            mListClone.clear();
            // Apps the current search hides stay in the clone, so a later query can match them
            // again.
            for (List<AppEntity> group : Arrays.asList(myApp().mSensitiveApps, myApp().mUserAddApps, myApp().mSystemApps)) {
                for (AppEntity appEntity : group) {
                    if (appEntity.isIgnoreBySearch() && isOnThisPage(appEntity)) {
                        mListClone.add(appEntity);
                    }
                }
            }
        }
        addSensitiveApps(isUpdateDataClone);
        addUserAddApps(isUpdateDataClone);
        addSystemApps(isUpdateDataClone);
    }

    /**
     * Lowercases, trims and normalizes each name, then tests whether it contains the query. The
     * query itself is not lowercased here. Example: " Camera " becomes "camera", which contains
     * "cam", so it is shown. An empty query matches every named app. Apps with a null name keep
     * their previous flag.
     */
    private void updateStatusSearch(String query) {
        for (int i = 0; i < mListClone.size(); i++) {
            if (mListClone.get(i).getName() != null) {
                if (MyTextUtils.removeAccents2(mListClone.get(i).getName().toLowerCase().trim()).contains(query)) {
                    mListClone.get(i).setIgnoreBySearch(false);
                } else {
                    mListClone.get(i).setIgnoreBySearch(true);
                }
            }
        }
        updateMainList(false);
    }

    /**
     * Full rebuild of both lists. When nothing qualifies, the listener is told which tab is empty
     * and the ad logic runs. mAdapter must already exist, which refreshListApps checks.
     */
    public void displayApps() {
        if (mListClone == null) {
            mListClone = new ArrayList<>();
        }
        mListClone.clear();
        updateMainList(true);
        if (mList.isEmpty()){
            if (frmListener != null) {
                frmListener.emptyLockedApps(mTypePageApps);
            }
            loadBannerAdsIfEmpty();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With app lock enabled, the toggle goes straight to the presenter. Otherwise a non-cancelable
     * dialog asks first. Confirming turns the setting on before forwarding the toggle, then
     * informs MainActivity. Any exception from that cast or call is only printed.
     */
    @Override
    public void handleLockApps(final AppEntity appEntity) {
        if (getDataManager2().isAppLockEnabled()) {
            if (presenter != null) {
                presenter.changeCurStatusLockApp(appEntity);
            }
        } else {
            DialogUtils.getConfirmDialog(context)
                    .setTitle(getString(R.string.title_notice))
                    .setMessage(getString(R.string.msg_enable_app_lock_for_use))
                    .setPositiveButton(R.string.action_enable, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            getDataManager2().setAppLockEnable(true);
                            if (presenter != null) {
                                presenter.changeCurStatusLockApp(appEntity);
                            }

                            try {
                                ((MainActivity) getActivity()).onUserConfirmEnableApplockFromListApp();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).setCancelable(false).show();
        }
    }

    /**
     * Runs synchronously on the caller's thread. It skips work when the query repeats or either
     * list is null.
     */
    public void handleSearch(String query) {
        if (MyTextUtils.isEquals(query, mPrequerySearch)) {
            return;
        }
        if (mListClone != null) {
            if (mList == null) {
                return;
            }
        } else {
            return;
        }

        query = MyTextUtils.removeAccents2(query);

        updateStatusSearch(query);

        mAdapter.notifyDataSetChanged();

        mPrequerySearch = query;
    }

    /**
     * Header rows count too, so this is true only when no group had a qualifying app.
     */
    public boolean isEmptyApps() {
        return mList == null || mList.isEmpty();
    }

    /**
     * rvAllApps is set by binding and nulled by unbind, so this is true only between onCreateView
     * and onDestroyView.
     */
    public boolean isFrmReady() {
        return rvAllApps != null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the tab type stays null.
            mTypePageApps = getArguments().getString(TYPE_PAGE_APPS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_installed_apps, container, false);
        // context comes from BaseFragment and is used before initViews builds the list.
        packageManager = context.getPackageManager();
        initViews(parentView);
        initListener();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls both view fields, so isFrmReady returns false afterwards.
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        frmListener = null;
    }

    @Override
    public void onGroupAppClick(GroupAppInfo groupAppInfo) {
        groupAppInfo.setShowApps(!groupAppInfo.isShowApps());
        updateMainList(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void openThisApp(String packageName) {
        Utils.openAppInDevice(context, packageName);
    }

    public void refreshListApps() {
        // The adapter only exists after onCreateView, so calls made earlier do nothing.
        if (mAdapter != null) {
            displayApps();
        }
    }

    /**
     * An empty string lets the next non-empty query run instead of being taken as a repeat.
     */
    public void resetPrevQuerySearch() {
        mPrequerySearch = "";
    }

    public void setEmptyViewByVisibleSearchViewStatus(boolean isVisibleSearch) {
        if (emptyView != null) {
            emptyView.setTextNoResultVisible(isVisibleSearch ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * May be null; lock toggles are then dropped.
     */
    InstalledAppsPresenter presenter;

    public void setInstalledAppsPresenter(InstalledAppsPresenter presenter) {
        this.presenter = presenter;
    }

    public void setItfInstallAppsFrmListener(ItfInstallAppsFrmListener itfInstallAppsFrmListener) {
        frmListener = itfInstallAppsFrmListener;
    }


    /**
     * displayApps calls emptyLockedApps with this tab's type when its list is empty.
     */
    public interface ItfInstallAppsFrmListener {

        void onAppFrmCreateViewSuccess(String pageTabId);
        void emptyLockedApps(String pageTabId);
    }

    /**
     * The ad slot is hidden unless this list is empty and MainActivity reports the locked tab
     * showing. In that case a banner is inflated only if the ad has loaded, and the sliding tab
     * expands either way.
     */
    public void loadBannerAdsIfEmpty() {
        if (!mList.isEmpty() || !((MainActivity) getActivity()).isLockedAppsTabShowing()) {
            emptyView.getViewCenterAd().setVisibility(View.GONE);
            return;
        }
        if (AdsUtils.isLoadSuccess(myApplication().getEmptyDataAd())) {
            AdsUtils.inflateBanner(emptyView.getViewCenterAd(), myApplication().getEmptyDataAd());
        }
        ((MainActivity) getActivity()).expandSlidingTab();
    }

    /**
     * Counts rows in mList flagged for locking. Collapsed apps count, search-hidden ones do not.
     */
    public int lockAppSize() {
        int result = 0;
        if (mList != null){
            for (AppEntity appEntity: mList) {
                if (appEntity.isNeedLock()) {
                    result ++;
                }
            }
        }
        return result;
    }

    public void notifyDataChanged() {
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only on the all-apps tab. Index 0 of a non-empty mList is always a header, so an
     * index above 0 means the entity is a shown app row.
     */
    public void notifyDataChanged(AppEntity info) {
        if (mList != null && mAdapter != null && mList.indexOf(info) > 0 && isInAllAppsScreen()) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
