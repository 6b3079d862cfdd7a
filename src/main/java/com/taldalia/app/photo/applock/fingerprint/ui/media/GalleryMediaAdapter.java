/*
 * Shows MediaAlbum entries as RecyclerView rows, each with the album cover, its name, its media
 * count and a video badge, and reports a tapped album to a registered listener. The adapter reads
 * the list it was given on every bind. ViewHolder is an inner class, so it reads the adapter's
 * context, listener and refresh flag. setIsRefreshAllPhotos is meant to be called before the list
 * is rebound, so every row loads its cover with the flag. The flag clears once the last position
 * is bound.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media;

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
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Adapter to manager albums in gallery.
 */

public class GalleryMediaAdapter extends RecyclerView.Adapter<GalleryMediaAdapter.ViewHolder> {
    private static final String TAG = GalleryMediaAdapter.class.getSimpleName();

    /**
     * Holds the same list object the caller passed, so changes the caller makes appear at the next
     * bind.
     */
    ArrayList<MediaAlbum> albums;
    private Context mContext;
    private ItfGalleryMediaListener mListener;
    /**
     * Passed to MyViewUtils.loadPhotoWithRefreshFlag for each row as it is bound.
     */
    private boolean mIsRefreshAllPhotos;

    public GalleryMediaAdapter(Context context, ArrayList<MediaAlbum> albums) {
        this.mContext = context;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        if (albums != null) {
            return albums.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(albums.get(position));
        // The refresh flag stays set until the last row has been bound with it.
        if (position == getItemCount() - 1) {
            mIsRefreshAllPhotos = false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_media, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_gallery)
        ImageView img;
        @BindView(R.id.iv_has_video)
        ImageView ivHasVideo;
        @BindView(R.id.tv_albums)
        TextView tvAlbum;
        @BindView(R.id.tv_count)
        TextView tvCount;
        /**
         * The album this holder last bound, so a recycled holder reports the album it currently
         * shows.
         */
        private MediaAlbum mCurPairAlbums;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void binData(MediaAlbum album) {
            mCurPairAlbums = album;
            MyViewUtils.loadPhotoWithRefreshFlag(mContext, mCurPairAlbums.getCoverUri(),
                    img, mIsRefreshAllPhotos);
            tvAlbum.setText(mCurPairAlbums.getName());
            boolean isHasVideo = isHasAtLeastOneVideoFile(mCurPairAlbums.getMediaList());
            ivHasVideo.setVisibility(isHasVideo ? View.VISIBLE : View.GONE);
            // The count is turned into a String because setText(int) would treat the number as a
            // resource id.
            tvCount.setText(mCurPairAlbums.getMediaList().size() + "");
        }

        /**
         * Returns true at the first item whose file type equals ".video"; an empty list gives
         * false.
         */
        private boolean isHasAtLeastOneVideoFile(Vector<MediaObj> mediaList) {
            for (MediaObj mediaObj : mediaList) {
                if (".video".equals(mediaObj.getFileType())) {
                    return true;
                }
            }
            return false;
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // With no listener registered, taps are ignored.
                    if (mListener != null) {
                        mListener.onAlbumClick(mCurPairAlbums);
                    }
                    break;
            }
        }
    }

    /**
     * Only rows bound after this call see the new value.
     */
    public void setIsRefreshAllPhotos(boolean isRefresh) {
        this.mIsRefreshAllPhotos = isRefresh;
    }

    public void setItfGalleryMediaListener(ItfGalleryMediaListener listener) {
        this.mListener = listener;
    }

    public interface ItfGalleryMediaListener {
        void onAlbumClick(MediaAlbum album);
    }

}
