/*
 * Shows a list of AppEntity in a RecyclerView. Entries that carry GroupAppInfo are drawn as group
 * headers, and all others as app rows with an icon, name, note and lock icon. Depending on the
 * screen flag given at construction, a row can hide itself by collapsing to zero size instead of
 * being removed from the list. Taps go to the ItfAppsAdapterListener set through
 * setItfAppsAdapterListener: the lock icon toggles directly, a row tap opens ClickAppActionDialog,
 * and a header tap reports its group.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main.locked.view.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.data.model.GroupAppInfo;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ClickAppActionDialog;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.AppIconRequestHandler;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InstalledAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "InstalledAppsAdapter";

    private Context mContext;
    private Picasso mPicasso;
    /**
     * Kept as passed, not copied; both holders read it by position on every bind.
     */
    List<AppEntity> apps;
    private boolean mIsLockAppScreen;// To know this adapter provide for the lock apps screen
    // or not (false).

    public InstalledAppsAdapter(Context context, List<AppEntity> apps, boolean isLockAppsScreen) {
        super();
        mContext = context;
        this.apps = apps;
        // Uses the shared Picasso with AppIconRequestHandler, so the URIs from
        // AppIconRequestHandler.getUri can be loaded.
        mPicasso = AppIconRequestHandler.getPicasso(context);
        this.mIsLockAppScreen = isLockAppsScreen;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry with group info gets type 1 and a header, and an entry without it
        // gets type 0 and an app row.
        AppEntity app = apps.get(position);
        if (app.getGroupAppInfo() != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            AppViewHolder appHolder = ((AppViewHolder) holder);
            appHolder.binData(position);
        } else if (holder instanceof GroupAppViewHolder) {
            GroupAppViewHolder groupHolder = ((GroupAppViewHolder) holder);
            groupHolder.binData(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 builds an app row; any other type builds a header.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())//
                    .inflate(R.layout.item_app_installed, parent, false);
            return new AppViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())//
                    .inflate(R.layout.item_group_app_info, parent, false);
            return new GroupAppViewHolder(view);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cv_container) CardView cvContainer;
        @BindView(R.id.imv_thumbnail) ImageView imvThumbnail;
        @BindView(R.id.tv_note) TextView tvNote;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.img_lock) ImageView imvLock;

        @BindView(R.id.view_banner_ads) FrameLayout viewBannerAds;
        @BindView(R.id.container_ads) View viewContainerAds;

        /**
         * Set on each bind, so clicks act on the entry this recycled holder is showing now.
         */
        private AppEntity mCurrApp;

        public AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setImvLock(ImageView imv, boolean isLock) {
            imv.setImageResource(isLock ? R.drawable.ic_lock : R.drawable.ic_unlock);
        }

        /**
         * HIDE App
         */
        private void isHideItemApp(boolean isHide) {
            // Holders are recycled, so both branches set explicit LayoutParams. A 0x0 row takes no
            // space while hidden, and the match-parent/wrap-content params restore it when the
            // same holder later shows a visible app.
            RecyclerView.LayoutParams lp;
            if (isHide) {
                cvContainer.setVisibility(View.GONE);
                lp = new RecyclerView.LayoutParams(0, 0);
                cvContainer.setLayoutParams(lp);
            } else {
                cvContainer.setVisibility(View.VISIBLE);
                lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                cvContainer.setLayoutParams(lp);
            }
        }

        @OnClick({ R.id.img_lock, R.id.cv_container, R.id.container_ads }) void onClick(View v) {
            // A row tap asks first through the dialog; a lock-icon tap skips the dialog and goes
            // straight to the listener.
            switch (v.getId()) {
                case R.id.cv_container:
                    actionWithApp(mCurrApp, imvLock);
                    break;
                case R.id.img_lock:
                    if (listener != null) listener.handleLockApps(mCurrApp);
                    break;
            }
        }

        /**
         * open/lock/unlock app
         */
        private void actionWithApp(final AppEntity app, ImageView imvAction) {
            final ClickAppActionDialog dialog =
                    ClickAppActionDialog.newInstance(app.getPackageName(), app.isNeedLock());
            dialog.setItfClickAppListener(new ClickAppActionDialog.ItfClickAppListener() {
                @Override public void openThisApp(String pckName) {
                    if (listener != null) listener.openThisApp(pckName);
                    dialog.dismiss();
                }

                @Override public void onLockUnlockApp(String pckAppWillLock) {
                    String pckName = app.getPackageName();
                    // Compares against the app captured when the dialog opened, not mCurrApp, so a
                    // rebind while the dialog is showing does not redirect the toggle.
                    if (pckName.equals(pckAppWillLock)) listener.handleLockApps(app);
                }
            });
            // Shown as a dialog fragment under the tag ClickAppActionDialog.
            MyViewUtils.showDialogFragment(mContext, dialog, "ClickAppActionDialog");
        }

        private void binData(int pos) {
            mCurrApp = apps.get(pos);
            // The lock-apps screen and the all-apps screen use separate hide flags on the same
            // entity.
            boolean isHide = mIsLockAppScreen ? mCurrApp.isHideInLockList()
                    : mCurrApp.isHideInAllList();
            isHideItemApp(isHide);
            tvName.setText(mCurrApp.getName());
            tvNote.setText(AppUtils.description(mContext, mCurrApp));
            loadIconApp(mCurrApp);
            setImvLock(imvLock, mCurrApp.isNeedLock());
            // The ad container is hidden on every app row.
            viewContainerAds.setVisibility(View.GONE);
        }

        private void loadIconApp(AppEntity app) {
            // The icon comes from the first source that applies: a drawable already on the entity,
            // then the phone app's icon from PriorityAppsHelper, then Picasso loading the
            // package's AppIconRequestHandler URI.
            if (app.getIcon() != null) {
                setImageResource(imvThumbnail, app.getIcon());
            } else if (PriorityAppsHelper.isPhoneApp(app.getPackageName())) {
                PackageManager pm = mContext.getPackageManager();
                setImageResource(imvThumbnail, PriorityAppsHelper.getAppPhoneInfo(pm).getIcon());
            } else {
                mPicasso.load(AppIconRequestHandler.getUri(app.getPackageName())).into(imvThumbnail);
            }
        }

        private void setImageResource(ImageView imv, Drawable drawable) {
            imv.setImageDrawable(drawable);
        }
    }

    public class GroupAppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.imv_close) ImageView imvClose;

        private GroupAppInfo mCurrInfo;

        public GroupAppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void binData(int pos) {
            AppEntity app = apps.get(pos);
            mCurrInfo = app.getGroupAppInfo();
            // For example, a group named Social with size 3 reads "Social (3)".
            tvName.setText(mCurrInfo.getName() + " (" + mCurrInfo.getSize() + ")");
            // Shows the up arrow when the group's apps are shown, and the down arrow otherwise.
            int imvId = mCurrInfo.isShowApps() ? R.drawable.arrow_up_blue : R.drawable.ic_arrow_down_blue;
            imvClose.setImageResource(imvId);
        }

        @OnClick(R.id.cv_container) void onGroupItemClick() {
            // Reports the info from the last bind; nothing is sent while no listener is set.
            if (listener != null) listener.onGroupAppClick(mCurrInfo);
        }
    }

    public void setItfAppsAdapterListener(ItfAppsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setItfAppsAdapterListener is called.
     */
    ItfAppsAdapterListener listener;

    /**
     * Implemented by the owning screen; the adapter never changes an app's lock flag itself and
     * only reports these events.
     */
    public interface ItfAppsAdapterListener {
        void openThisApp(String pckAppWillStart);

        void handleLockApps(AppEntity app);

        void onGroupAppClick(GroupAppInfo groupAppInfo);
    }
}
