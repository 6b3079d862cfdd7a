/*
 * Shows vault videos as cards with a thumbnail, a name and a checkbox, in two modes. In normal
 * mode a tap hands the video to onVideoClick. In select mode a tap flips the checkbox and the
 * item's selected flag, then reports onVideoSelect. mIsAllSelectVideos holds the select-all state,
 * and a change to it is copied onto every item, redrawn, and reported through onVideoSelectedAll.
 * The list is held by reference, so the selected flags set here live on the caller's MediaObj
 * objects.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.LoadThumbnailVideoTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;

public class DetailVideoInVaultAdapter extends RecyclerView.Adapter<DetailVideoInVaultAdapter.ViewHolder> {
    private static final String TAG = DetailVideoInVaultAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Used without a null check when binding and when selecting all; only getItemCount treats null
     * as empty.
     */
    ArrayList<MediaObj> videoList;
    private ItfDetailVideoInVaultListener mListener;
    private boolean mIsEnableSelectVideos;
    private boolean mIsAllSelectVideos;

    /**
     * Example: with three videos and the flag true, each item gets setSelected(true), all rows
     * redraw, and the listener receives (true, list). The listener is called without a null check,
     * so it must be set before this runs.
     */
    private void refreshAllVideoSelectStatus() {
        for (MediaObj mediaObj : this.videoList) {
            mediaObj.setSelected(this.mIsAllSelectVideos);
        }
        notifyDataSetChanged();
        this.mListener.onVideoSelectedAll(this.mIsAllSelectVideos, this.videoList);
    }

    public int getItemCount() {
        if (this.videoList != null) {
            return this.videoList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ckb_select_center)
        AppCompatCheckBox ckbSelectCenter;
        @BindView(R.id.imv_video_center)
        ImageView imgCenter;
        /**
         * Set on every bind, so a recycled holder always acts on the item it shows now.
         */
        private MediaObj mCurrItems;
        @BindView(R.id.tv_name_video_center)
        TextView tvNameCenter;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void binData(int position) {
            this.mCurrItems = DetailVideoInVaultAdapter.this.videoList.get(position);
            // Each bind starts a fresh task on the shared thread pool, with the item's uri as its
            // only argument, so thumbnails load off the main thread.
            new LoadThumbnailVideoTask(this.imgCenter, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{this.mCurrItems.getUri()});
            this.tvNameCenter.setText(this.mCurrItems.getRealName());
            // Checked state is always restored from the model, because a recycled holder would
            // otherwise keep the last item's check mark.
            this.ckbSelectCenter.setChecked(this.mCurrItems.isSelected());
            if (DetailVideoInVaultAdapter.this.mIsEnableSelectVideos) {
                MyViewUtils.setVisibility(View.VISIBLE, this.ckbSelectCenter);
            } else {
                MyViewUtils.setVisibility(View.GONE, this.ckbSelectCenter);
            }
        }

        /**
         * Offline gives false, and a single-video list gives true. Otherwise odd positions give
         * true. Example: position 3 gives (3-1)%2 == 0, so true. Position 0 gives -1 % 2 == -1 in
         * Java, so false.
         */
        private boolean isNeedShowBannerAdd(int position) {
            if (!NetworkUtil.isConnectInternet(DetailVideoInVaultAdapter.this.mContext)) {
                return false;
            }
            if (DetailVideoInVaultAdapter.this.videoList.size() == 1) {
                return true;
            }
            return (position -1) % 2 == 0;  // every other position: 1, 3, 5, 7, ...
        }

        @OnClick({R.id.cv_container})
        void onClick(View v) {
            // With no listener set, taps do nothing in either mode.
            if (DetailVideoInVaultAdapter.this.mListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.cv_container:
                    if (!DetailVideoInVaultAdapter.this.mIsEnableSelectVideos) {
                        DetailVideoInVaultAdapter.this.mListener.onVideoClick(this.mCurrItems);
                        return;
                    } else {
                        // The view is flipped first, and its new state is then copied to the item
                        // so the model matches what is shown.
                        this.ckbSelectCenter.setChecked(!this.ckbSelectCenter.isChecked());
                        this.mCurrItems.setSelected(this.ckbSelectCenter.isChecked());
                        DetailVideoInVaultAdapter.this.mListener.onVideoSelect(this.mCurrItems);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.binData(position);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_in_private_vault, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Both select mode and the select-all flag start off.
     */
    public DetailVideoInVaultAdapter(Context mContext, ArrayList<MediaObj> videoList) {
        this.mContext = mContext;
        this.videoList = videoList;
        this.mIsEnableSelectVideos = false;
        this.mIsAllSelectVideos = false;
    }

    public void setItfDetailVideoInVaultListener(ItfDetailVideoInVaultListener listener) {
        this.mListener = listener;
    }

    /**
     * Toggles the flag: the first call selects every video, and a second call clears them all.
     */
    public void updateAllVideoSelect() {
        this.mIsAllSelectVideos = !this.mIsAllSelectVideos;
        refreshAllVideoSelectStatus();
    }

    public void unSelectAllVideos() {
        this.mIsAllSelectVideos = false;
        refreshAllVideoSelectStatus();
    }

    /**
     * Only sets the flag, with no redraw and no callback, so the caller can bring it back in line
     * after single taps have changed the selection.
     */
    public void updateFlagSelectAllVideos(boolean isAllSelect) {
        this.mIsAllSelectVideos = isAllSelect;
    }

    public void showCheckboxSelectVideos() {
        this.mIsEnableSelectVideos = true;
        // Rebinding every row is what shows or hides each checkbox; selected flags are left as
        // they were.
        notifyDataSetChanged();
    }

    public void hideCheckboxSelectVideo() {
        this.mIsEnableSelectVideos = false;
        notifyDataSetChanged();
    }

    public interface ItfDetailVideoInVaultListener {
        void onVideoClick(MediaObj mediaObj);

        void onVideoSelect(MediaObj mediaObj);

        void onVideoSelectedAll(boolean isAllSelected, ArrayList<MediaObj> videoList);
    }
}
