/*
 * Shows an album's media items in a RecyclerView and lets the user toggle each item's selection.
 * Each ViewHolder remembers the item it last bound, and a click on its container flips that item's
 * selected flag, updates the cover overlay and reports the item through ItfSelectPhotoListener,
 * which the owner sets with setItfSelectPhotoListener. The constructor stores the given list
 * without copying it, so flags changed here are visible to whoever else holds that list.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.view.adapter;

import android.content.Context;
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
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;

import java.util.ArrayList;

public class SelectMediaAdapter extends RecyclerView.Adapter<SelectMediaAdapter.ViewHolder> {

    private static final String TAG = "SelectMediaAdapter";
    private Context mContext;
    private ItfSelectPhotoListener mListener;
    private ArrayList<MediaObj> mPhotoList;

    public SelectMediaAdapter(Context context, ArrayList<MediaObj> photos) {
        mContext = context;
        mPhotoList = photos;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return mPhotoList != null ? mPhotoList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding reads the stored flag again, so a recycled row shows the selection state of its
        // new item.
        holder.binData(mPhotoList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_select, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_photo)
        ImageView imgPhoto;

        @BindView(R.id.imv_cover)
        ImageView imgCover;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.iv_is_video)
        ImageView ivVideo;

        private MediaObj mCurrPhoto;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        private void binData(MediaObj data) {
            mCurrPhoto = data;
            MyViewUtils.loadPhoto(mContext, mCurrPhoto.getUri(), imgPhoto);
            tvName.setText(mCurrPhoto.getName());
            AppLogger.d("HAOD: " + mCurrPhoto.getName() + "|" + mCurrPhoto.isSelected());
            // The overlay and the video badge are set on every bind because recycled rows would
            // otherwise keep the previous item's state.
            imgCover.setVisibility(mCurrPhoto.isSelected() ? View.VISIBLE : View.GONE);
            ivVideo.setVisibility(mCurrPhoto.isVideo() ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // The flag is toggled even when no listener is set, but the overlay is
                    // refreshed and the item reported only when there is one. Without a listener
                    // the overlay catches up on the next bind.
                    mCurrPhoto.setSelected(!mCurrPhoto.isSelected());
                    if (null != mListener) {
                        imgCover.setVisibility(mCurrPhoto.isSelected() ? View.VISIBLE : View.GONE);
                        mListener.onPhotoClick(mCurrPhoto);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface ItfSelectPhotoListener {
        void onPhotoClick(MediaObj photoItem);
    }

    /**
     * Needed before clicks can reach the presenter; a later call replaces the earlier listener.
     */
    public void setItfSelectPhotoListener(ItfSelectPhotoListener itfSelectPhotoListener) {
        mListener = itfSelectPhotoListener;
    }
}
