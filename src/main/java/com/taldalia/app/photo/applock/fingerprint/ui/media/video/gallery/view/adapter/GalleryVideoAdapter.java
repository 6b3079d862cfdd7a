/*
 * Shows media albums as RecyclerView rows, each with a cover thumbnail loaded on a background pool
 * and the album name. The adapter reads the caller's list directly, so the owner changes that list
 * in place and then calls notifyDataSetChanged. Each bound holder remembers its album so that a
 * container tap can pass that album to the optional listener.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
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
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public class GalleryVideoAdapter extends RecyclerView.Adapter<GalleryVideoAdapter.ViewHolder> {
    private static final String TAG = GalleryVideoAdapter.class.getSimpleName();
    /**
     * This is the caller's list reference, not a copy, and a null list yields zero rows.
     */
    ArrayList<MediaAlbum> albums;
    private Context mContext;
    private ItfGalleryVideoListener mListener;

    public GalleryVideoAdapter(Context context, ArrayList<MediaAlbum> albums) {
        mContext = context;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        if (albums != null) {
            return albums.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position lies in 0..albums.size()-1, because the RecyclerView asks only for rows counted
        // by getItemCount.
        holder.binData(albums.get(position));
    }

    @Override
    public GalleryVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_video, parent, false);
        return new ViewHolder(view);
    }

    public void setItfGalleryVideoListener(ItfGalleryVideoListener mItfGalleryListener) {
        this.mListener = mItfGalleryListener;
    }

    public interface ItfGalleryVideoListener {
        void onAlbumClick(MediaAlbum mediaAlbum);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_gallery_left)
        ImageView imgThumb;
        @BindView(R.id.tv_albums_left)
        TextView tvAlbums;

        /**
         * Replaced on each rebind, so a tap on a recycled row reports the album the row shows now.
         */
        private MediaAlbum mCurrVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void binData(MediaAlbum mCurrAlbum) {

            this.mCurrVideo = mCurrAlbum;

            // A new task is made for every bind, and THREAD_POOL_EXECUTOR lets several thumbnails
            // load in parallel instead of queuing on AsyncTask's serial default.
            LoadThumbnailVideoTask loadThumbnailVideoTask = new LoadThumbnailVideoTask(imgThumb);

            loadThumbnailVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.mCurrVideo.getCoverUri());

            tvAlbums.setText(this.mCurrVideo.getName());
        }

        @OnClick({R.id.cv_container})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // The listener is optional and PrivateVideoActivity clears it in onDestroy, so
                    // a tap with no listener set does nothing.
                    if (mListener != null) {
                        mListener.onAlbumClick(mCurrVideo);
                    }
                    break;
            }
        }
    }
}
