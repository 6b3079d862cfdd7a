/*
 * Lists gallery albums in a RecyclerView, and each row shows the album's cover and name and
 * reports a tap through ItfGalleryPhotoListener. setIsRefreshAllPhotos arms a refresh: while it is
 * armed, each adapter position loads its cover with the refresh flag on its first bind, which
 * mRefreshedPositions records. Later binds of that position use the flag off. Arming again clears
 * the set, so every position gets one refreshed load again.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.view.adapter;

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
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GalleryMediaAdapter extends RecyclerView.Adapter<GalleryMediaAdapter.ViewHolder> {

    private static final String TAG = "GalleryMediaAdapter";
    private Context mContext;
    ArrayList<MediaAlbum> albums;
    private boolean mIsRefreshAllPhotos;
    /**
     * Positions already loaded with the refresh flag since the last setIsRefreshAllPhotos call.
     * The set is keyed by adapter position, not by album.
     */
    private final Set<Integer> mRefreshedPositions = new HashSet<>();
    private ItfGalleryPhotoListener mListener;

    public GalleryMediaAdapter(Context context, ArrayList<MediaAlbum> albums) {
        mContext = context;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(albums.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_photo, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * One-shot flag, consumed by each row the first time it binds afterwards.
     */
    public void setIsRefreshAllPhotos(boolean refreshAllPhotos) {
        mIsRefreshAllPhotos = refreshAllPhotos;
        // Clearing on every call lets each position refresh once more after the next arming.
        mRefreshedPositions.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_gallery)
        ImageView img;
        @BindView(R.id.tv_albums)
        TextView tvAlbum;

        private MediaAlbum mCurPairAlbums;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        private void binData(MediaAlbum data) {
            mCurPairAlbums = data;
            // Set.add returns true only for a position not yet recorded. With the flag on,
            // position 2 refreshes on its first bind and loads normally when scrolled back into
            // view. The && short-circuits, so nothing is recorded while the flag is off.
            boolean refresh = mIsRefreshAllPhotos && mRefreshedPositions.add(getAdapterPosition());
            MyViewUtils.loadPhotoWithRefreshFlag(mContext, mCurPairAlbums.getCoverUri(), img, refresh);
            tvAlbum.setText(mCurPairAlbums.getName());

            // Each row loads with the refresh flag the first time it binds after
            // setIsRefreshAllPhotos(true). Later binds of that row get false until the flag is set again.
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // Reports the album from the last bind, which is the album the recycled row
                    // currently shows.
                    if (null != mListener) {
                        mListener.onAlbumClick(mCurPairAlbums);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setItfGalleryPhotoListener(ItfGalleryPhotoListener itfGalleryPhotoListener) {
        mListener = itfGalleryPhotoListener;
    }

    public interface ItfGalleryPhotoListener {
        void onAlbumClick(MediaAlbum albius);
    }
}
