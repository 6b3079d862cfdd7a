/*
 * Loads the private photo albums on a background task and hands the outcome to one results
 * listener. getPrivatePhotos cancels any load already running, then starts a new
 * GetPhotoInDeviceTask on AsyncTask's shared thread pool. Its completion callback sends a
 * non-empty album vector to getAlbumMediaSuccess, and a null or empty one to emptyAlbumMedia.
 * setGetAlbumPhotoResults must be called before a load completes, because the callback uses the
 * listener directly.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.model;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetPhotoInDeviceTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public class PrivatePhotoHelper {

    private GetAlbumMediaResults mGetPrivatePhotoResults;
    private Context mContext;
    private GetPhotoInDeviceTask mGetPhotoInDeviceTask;

    public PrivatePhotoHelper(Context context) {
        mContext = context;
    }


    public void getPrivatePhotos() {
        // Cancelling first means the field only ever refers to the newest task.
        onCancelTask();
        mGetPhotoInDeviceTask = new GetPhotoInDeviceTask("GET_PRIVATE_PHOTO", mContext);
        mGetPhotoInDeviceTask.setGetPhotoInDeviceListener(new GetPhotoInDeviceTask.GetPhotoInDeviceListener() {
            @Override
            public void onGetPhotoComplete(Vector<MediaAlbum> albums) {
                if (albums != null && !albums.isEmpty()) {
                    mGetPrivatePhotoResults.getAlbumMediaSuccess(albums);
                } else {
                    mGetPrivatePhotoResults.emptyAlbumMedia();
                }
            }
        });
        mGetPhotoInDeviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onCancelTask() {
        if (mGetPhotoInDeviceTask != null) {
            // Passing true also interrupts the worker thread if it is running, and clearing the
            // field makes a repeated call do nothing.
            mGetPhotoInDeviceTask.cancel(true);
            mGetPhotoInDeviceTask = null;
        }
    }

    public void setGetAlbumPhotoResults(GetAlbumMediaResults getPrivatePhotoResults) {
        mGetPrivatePhotoResults = getPrivatePhotoResults;
    }


}
