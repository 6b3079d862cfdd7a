/*
 * Feeds a RecyclerView grid from a list of vault media. Each row shows a thumbnail, a name, a
 * selection checkbox and a video marker. Row state comes from each MediaObj's own selected flag,
 * while two adapter flags decide whether checkboxes are shown and what select-all means. Row
 * clicks and select-all changes are reported through ItfDetailPhotoInVaultListener. Depending on
 * the current mode, a click either toggles selection or opens the item.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.view.adapter;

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

public class DetailMediaInVaultAdapter extends RecyclerView.Adapter<DetailMediaInVaultAdapter.ViewHolder> {
    private static final String TAG = "DetailMediaInVaultAdapter";
    /**
     * Chooses between the cached and non-cached photo loaders in binData. It starts as false.
     */
    private boolean mIsLoadImageWithCache;
    private Context mContext;
    private ItfDetailPhotoInVaultListener mListener;
    /**
     * Controls whether the checkbox is visible, and whether a row click toggles selection instead
     * of opening the item.
     */
    private boolean mIsEnableSelectPhotos;
    /**
     * Select-all state. updateAllPhotoSelect toggles it and applies it to every item.
     */
    private boolean mIsAllSelectPhotos;

    /**
     * Keeps the caller's list itself, so changes made outside show up on the next
     * notifyDataSetChanged.
     */
    ArrayList<MediaObj> mediaList;

    public DetailMediaInVaultAdapter(Context context, ArrayList<MediaObj> mediaObjList) {
        mContext = context;
        mediaList = mediaObjList;

        mIsEnableSelectPhotos = false;
        mIsAllSelectPhotos = false;

        mIsLoadImageWithCache = false;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if (mediaList != null)
            return mediaList.size();

        return 0;
    }

    public void hideCheckboxSelectPhotos() {
        mIsEnableSelectPhotos = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //init view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_in_private_vault_2, parent, false);

        //create view holder
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void refreshAllPhotos() {
        notifyDataSetChanged();
    }

    /**
     * Writes the flag into every item's selected state, redraws all rows and then reports to the
     * listener. mListener must already be set.
     */
    private void refreshAllPhotoSelectStatus() {
        for (MediaObj mediaObj : mediaList) {
            mediaObj.setSelected(mIsAllSelectPhotos);
        }

        notifyDataSetChanged();

        mListener.onMediaSelectedAll(mIsAllSelectPhotos, mediaList);
    }

    public void setItfDetailPhotoInVaultListener(ItfDetailPhotoInVaultListener listener) {
        mListener = listener;
    }

    public void setLoadImageWithCache(boolean loadImageWithCache) {
        mIsLoadImageWithCache = loadImageWithCache;
    }


    public void showCheckboxSelectPhotos() {
        mIsEnableSelectPhotos = true;
        notifyDataSetChanged();
    }

    public void unSelectAllPhotos() {
        mIsAllSelectPhotos = false;
        refreshAllPhotoSelectStatus();
    }

    /**
     * Each call flips the flag. The first call selects every item and the second clears them all.
     */
    public void updateAllPhotoSelect() {
        mIsAllSelectPhotos = !mIsAllSelectPhotos;
        refreshAllPhotoSelectStatus();
    }

    /**
     * Changes only the flag, not the items. This keeps the next updateAllPhotoSelect toggle in
     * step with a selection the user built one item at a time.
     */
    public void updateFlagSelectAllPhotos(boolean flagIsAllPhotoSelected) {
        mIsAllSelectPhotos = flagIsAllPhotoSelected;
    }

    public interface ItfDetailPhotoInVaultListener {
        void onMediaClick(MediaObj mediaObj);
        void onMediaSelect(MediaObj mediaObj);
        void onMediaSelectedAll(boolean isSelected, ArrayList<MediaObj> photoDragList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ckb_select) AppCompatCheckBox ckbSelect;
        @BindView(R.id.imv_photo) ImageView imvPhoto;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.iv_video) ImageView ivVideo;
        private MediaObj mCurrPhoto;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Photos load through MyViewUtils, using the cache or not according to
         * mIsLoadImageWithCache. Videos load in both modes through a LoadThumbnailVideoTask on the
         * thread pool.
         */
        private void binData(int position) {
            mCurrPhoto = mediaList.get(position);
            if (mIsLoadImageWithCache) {
                if (mCurrPhoto.isPhoto())
                    MyViewUtils.loadPhotoFitXyCache(mContext, mCurrPhoto.getUri(), imvPhoto);
                else
                    new LoadThumbnailVideoTask(imvPhoto, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrPhoto.getUri());
            } else {
                if (mCurrPhoto.isPhoto())
                    MyViewUtils.loadPhotoFitXyNoCache(mContext, mCurrPhoto.getUri(), imvPhoto);
                else
                    new LoadThumbnailVideoTask(imvPhoto, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrPhoto.getUri());
            }

            tvName.setText(mCurrPhoto.getRealName());

            //update flag selected
            ckbSelect.setChecked(mCurrPhoto.isSelected());

            if (mIsEnableSelectPhotos)
                MyViewUtils.setVisibility(View.VISIBLE, ckbSelect);
            else
                MyViewUtils.setVisibility(View.GONE, ckbSelect);

            ivVideo.setVisibility(mCurrPhoto.isVideo() ? View.VISIBLE : View.GONE);
        }

        /**
         * Returns false when there is no connection. With exactly one item it returns true.
         * Otherwise it returns true for odd positions: position 1 gives (1-1)%2 == 0, while
         * position 2 gives 1 and position 0 gives -1.
         */
        private boolean isNeedShowBannerAdd(int position) {
            if (!NetworkUtil.isConnectInternet(mContext))
                return false;

            if (mediaList.size() == 1)
                return true;

            boolean isEvenPosSideItem = (position - 1) % 2 == 0;
            return isEvenPosSideItem;
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            // Clicks are ignored until a listener has been set.
            if (mListener == null)
                return;

            switch (view.getId()) {
                case R.id.cv_container:
                    // In select mode, the checkbox is flipped first and the model copies its new
                    // state before the listener is told. Outside select mode, the click opens the
                    // item.
                    if (mIsEnableSelectPhotos) {
                        ckbSelect.setChecked(!ckbSelect.isChecked());
                        mCurrPhoto.setSelected(ckbSelect.isChecked());
                        mListener.onMediaSelect(mCurrPhoto);
                    } else {
                        mListener.onMediaClick(mCurrPhoto);
                    }

                    break;
            }
        }
    }
}
