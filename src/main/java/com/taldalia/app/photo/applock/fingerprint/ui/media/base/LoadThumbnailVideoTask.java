/*
 * Builds a thumbnail bitmap for a video file path on a background thread and sets it on an
 * ImageView on the main thread. The view is held only through a WeakReference, so a view that has
 * already been collected is skipped.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class LoadThumbnailVideoTask extends AsyncTask<String, Void, Bitmap> {
    private WeakReference<ImageView> imageViewReference;
    /**
     * Defaults to false, which gives the larger MINI_KIND thumbnail; true selects the smaller
     * MICRO_KIND.
     */
    private boolean mIsGetMiCroThumbnail;

    public LoadThumbnailVideoTask(ImageView imageView) {
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    public LoadThumbnailVideoTask(ImageView imageView, boolean isThumbnail) {
        this(imageView);
        this.mIsGetMiCroThumbnail = isThumbnail;
    }

    protected Bitmap createThumbnail(String... params) {
        // Only the first argument is read, so execute must be given at least one path.
        String path = params[0];
        if (mIsGetMiCroThumbnail) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
        } else {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
    }

    protected void showThumbnail(Bitmap bitmap) {
        if (isCancelled()) {
            // A cancelled task discards its bitmap. A null bitmap, including one from a video that
            // could not be decoded, leaves the view's current image unchanged.
            bitmap = null;
        }

        if (imageViewReference != null) {
            ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                if (null != bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showThumbnail(bitmap);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return createThumbnail(params);
    }
}
