/*
 * Shows a list of videos in a grid. Each row has an asynchronously loaded thumbnail, the video's
 * name, and a cover overlay that is visible while the video is selected. A tap flips the
 * MediaObj's own selected flag in place, refreshes the overlay, and passes the video to the
 * listener. The adapter keeps the list reference it was given, so these selection flags live on
 * the same objects its caller holds.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.ArrayList;

public class SelectVideoAdapter extends RecyclerView.Adapter<SelectVideoAdapter.ViewHolder> {
    private static final String TAG = "SelectVideoAdapter";

    private Context mContext;
    private ArrayList<MediaObj> mVideoList;
    private ItfSelectVideoListener mListener;
    private GridLayoutManager layoutManager;

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setItfSelectVideoListener(ItfSelectVideoListener listener) {
        this.mListener = listener;
    }

    public interface ItfSelectVideoListener {
        void onVideoClick(MediaObj curVideo);
    }

    public SelectVideoAdapter(Context context, ArrayList<MediaObj> listVideo) {
        mContext = context;
        mVideoList = listVideo;
    }

    /**
     * A null list counts as empty, so no rows are bound.
     */
    @Override
    public int getItemCount() {
        if (mVideoList != null) {
            return mVideoList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Safe without a null check, because a null list yields zero items and this method is then
        // never called.
        holder.binData(mVideoList.get(position), position);
    }

    @Override
    public SelectVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_select, parent, false);
        return new SelectVideoAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imv_video_left)
        ImageView imgVideoLeft;

        @BindView(R.id.imv_cover_left)
        ImageView imgCoverLeft;

        @BindView(R.id.tv_name_video_left)
        TextView tvNameVideoLeft;

        private MediaObj mCurVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The placeholder is set before loading so that a recycled row does not briefly show the
         * previous video's thumbnail. The image view is tagged with the position. Any exception is
         * printed and swallowed, which can leave the row only partly filled.
         */
        private void binData(MediaObj curVideo, int position) {
            try {
                mCurVideo = curVideo;

                imgVideoLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_image));
                imgVideoLeft.setTag(position);
                loadThumbnailVideo(imgVideoLeft, mCurVideo, position);

                tvNameVideoLeft.setText(mCurVideo.getName());
                imgCoverLeft.setVisibility(mCurVideo.isSelected() ? View.VISIBLE : View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // The flag flips even when no listener is set. The overlay refresh and the
                    // notification happen only when a listener is present.
                    mCurVideo.setSelected(!mCurVideo.isSelected());
                    if (mListener != null) {
                        imgCoverLeft.setVisibility(mCurVideo.isSelected() ? View.VISIBLE : View.GONE);
                        mListener.onVideoClick(mCurVideo);
                    }
                    break;
            }
        }

        /**
         * Each bind starts a new task on AsyncTask's shared thread pool, so thumbnails for several
         * rows load in parallel.
         */
        private void loadThumbnailVideo(ImageView imgvVideo, MediaObj curVideo, int position) {
            LoadThumbnailVideoTask loadThumbnailVideoTask = new LoadThumbnailVideoTask(imgvVideo);
            loadThumbnailVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, curVideo.getUri());
        }

    }
}
