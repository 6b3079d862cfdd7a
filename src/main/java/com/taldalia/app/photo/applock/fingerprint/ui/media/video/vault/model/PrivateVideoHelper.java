/*
 * Loads albums of private videos on a background task and passes the outcome to a
 * GetAlbumMediaResults callback. At most one task is held: starting a load first cancels the one
 * before it. The callback is dereferenced without a null check when the task completes, so
 * setGetAlbumMediaResults must be called before getPrivateVideos.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.model;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetVideoInDeviceTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public class PrivateVideoHelper {
    private static final String TAG = PrivateVideoHelper.class.getSimpleName();
    private GetAlbumMediaResults mGetAlbumMediaResults;
    private GetVideoInDeviceTask mGetVideoInDeviceTask;
    private Context mContext;

    public PrivateVideoHelper(Context mContext) {
        this.mContext = mContext;
    }
    public void getPrivateVideos() {
        onCancelTask();
        this.mGetVideoInDeviceTask = new GetVideoInDeviceTask("GET_PRIVATE_VIDEO", this.mContext);
        this.mGetVideoInDeviceTask.setGetVideoInDeviceListener(new GetVideoInDeviceTask.GetVideoInDeviceListener() {
            @Override
            public void onGetVideosComplete(Vector<MediaAlbum> mediaAlbums) {
                // A null result and an empty result both go to emptyAlbumMedia; no path here
                // reports an error.
                if (mediaAlbums == null || mediaAlbums.isEmpty()) {
                    PrivateVideoHelper.this.mGetAlbumMediaResults.emptyAlbumMedia();
                } else {
                    PrivateVideoHelper.this.mGetAlbumMediaResults.getAlbumMediaSuccess(mediaAlbums);
                }
            }
        });
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel rather than
        // queuing it behind other AsyncTasks on the default serial executor.
        this.mGetVideoInDeviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Does nothing when no task is held. Clearing the field makes a repeated call harmless.
     */
    public void onCancelTask() {
        if (this.mGetVideoInDeviceTask != null) {
            this.mGetVideoInDeviceTask.cancel(true);
            this.mGetVideoInDeviceTask = null;
        }
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults albumMediaResults) {
        this.mGetAlbumMediaResults = albumMediaResults;
    }
}
