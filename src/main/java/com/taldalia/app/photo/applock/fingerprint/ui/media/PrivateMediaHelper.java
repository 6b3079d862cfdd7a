/*
 * Runs a background GetMediaInDeviceTask that collects albums of the given media type and passes
 * the result to a GetAlbumMediaResults callback. A null or empty result goes to emptyAlbumMedia
 * and anything else to getAlbumMediaSuccess. setGetAlbumMediaResults must be called before a task
 * completes, because the callback field is read when results arrive. Each getPrivateMedia call
 * cancels the running task first, so mGetMediaTask only ever holds the latest request.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetMediaInDeviceTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

/**
 * Note : Task get private media files
 */

public class PrivateMediaHelper {
    private Context mContext;
    private GetMediaInDeviceTask mGetMediaTask;
    private GetAlbumMediaResults mGetMediaResults;
    public PrivateMediaHelper(Context context){
        this.mContext = context;
    }

    public void getPrivateMedia(String typeMedia, boolean showLockedPhoto) {
        onCancelTask();
        mGetMediaTask = new GetMediaInDeviceTask(typeMedia, mContext, showLockedPhoto);
        mGetMediaTask.setItfMediaInDeviceListener(new GetMediaInDeviceTask.ItfMediaInDeviceListener() {
            @Override
            public void onGetComplete(Vector<MediaAlbum> mediaAlbums) {
                if(mediaAlbums == null || mediaAlbums.isEmpty()){
                    mGetMediaResults.emptyAlbumMedia();
                } else {
                    mGetMediaResults.getAlbumMediaSuccess(mediaAlbums);
                }
            }
        });
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        mGetMediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onCancelTask() {
        if(mGetMediaTask != null){
            // cancel(true) may interrupt the worker thread, and clearing the field makes a second
            // onCancelTask do nothing.
            mGetMediaTask.cancel(true);
            mGetMediaTask = null;
        }
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults getMediaResults) {
        this.mGetMediaResults = getMediaResults;
    }
}
