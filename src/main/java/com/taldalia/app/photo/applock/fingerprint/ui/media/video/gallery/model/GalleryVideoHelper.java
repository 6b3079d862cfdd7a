/*
 * Loads the device's video albums on a background task and passes the outcome to a
 * GetAlbumMediaResults receiver. A null or empty album list goes to emptyAlbumMedia, and anything
 * else goes to getAlbumMediaSuccess. Each call to getGalleryAlbums first cancels the previous
 * task, so only the newest load reports. The receiver must be set through setGetAlbumMediaResults
 * before a task completes, because the listener calls it directly.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.model;

import android.content.Context;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetVideoInDeviceTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

/**
 * gallery
 */

public class GalleryVideoHelper {
    /**
     * Context handed to every new task this helper builds.
     */
    private Context mContext;

    /**
     * The task currently loading, or null when none has been started or it was cancelled.
     */
    private GetVideoInDeviceTask mGetVideoInDeviceTask;
    private GetAlbumMediaResults mGetAlbumMediaResults;

    public GalleryVideoHelper(Context context) {
        this.mContext = context;
    }

    public void getGalleryAlbums() {
        // Drops any load still running so an older result cannot arrive after a newer request.
        onCancelTask();
        mGetVideoInDeviceTask = new GetVideoInDeviceTask("GET_GALLERY_VIDEO", mContext);
        mGetVideoInDeviceTask.setGetVideoInDeviceListener(new GetVideoInDeviceTask.GetVideoInDeviceListener() {

            @Override
            public void onGetVideosComplete(Vector<MediaAlbum> albums) {
                //  Empty Gallery or Not Got
                if (albums == null || albums.isEmpty()) {
                    // A null list and an empty list are treated the same: both report an empty
                    // gallery.
                    mGetAlbumMediaResults.emptyAlbumMedia();
                } else {
                    //Got Albums
                    mGetAlbumMediaResults.getAlbumMediaSuccess(albums);
                }
            }
        });

        //Call Async Task
        mGetVideoInDeviceTask.execute();
    }

    public void onCancelTask() {
        if (mGetVideoInDeviceTask != null) {
            // The task is cancelled with true passed through, and the reference is cleared so a
            // repeat call does nothing.
            mGetVideoInDeviceTask.cancel(true);
            mGetVideoInDeviceTask = null;
        }
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults mGetAlbumMediaResults) {
        this.mGetAlbumMediaResults = mGetAlbumMediaResults;
    }
}
