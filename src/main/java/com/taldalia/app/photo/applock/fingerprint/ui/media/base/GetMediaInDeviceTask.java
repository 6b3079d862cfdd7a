/*
 * Loads albums from the app's private vault on a background thread and hands them to a listener on
 * the main thread. The type string given to the constructor picks photos, videos or both.
 * onPreExecute can show a progress dialog, doInBackground calls loadAlbums, and onPostExecute goes
 * through deliverResult, which closes the dialog and then notifies the listener. The listener must
 * be set before the task finishes, or the result is dropped.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

import java.util.Vector;

public class GetMediaInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {
    private static final String TAG = "GetMediaInDeviceTask";
    private DataManager mDataManager;
    private String mTypeVideoGet;
    private String mNameAlbumOriginal;
    private Context mContext;
    /**
     * The constructor overwrites this default, so the showLoading argument alone decides whether a
     * dialog appears.
     */
    private boolean isShowLoading = true;
    private ItfMediaInDeviceListener mListener;

    public GetMediaInDeviceTask(String type, Context context, boolean showLoading) {
        this.mContext = context;
        this.mTypeVideoGet = type;
        this.isShowLoading = showLoading;
    }

    /**
     * Each check calls equals on the constant, so a null or unknown type falls through to an empty
     * Vector instead of throwing.
     */
    protected Vector<MediaAlbum> loadAlbums(Void... params) {
        if ("GET_PRIVATE_PHOTO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo");
        } else if ("GET_PRIVATE_VIDEO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".video");
        } else if ("GET_PRIVATE_VIDEO_AND_PHOTO".equals(mTypeVideoGet)) {
            // Both extensions go in one call, so photo and video albums come back together in one
            // Vector.
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo", ".video");
        }
        return new Vector<>();
    }

    protected void deliverResult(Vector<MediaAlbum> albums) {
        super.onPostExecute(albums);
        // The dialog is dismissed even when isShowLoading was false and this task showed no
        // dialog.
        Utils.dismissProgress();
        if (mListener != null) {
            mListener.onGetComplete(albums);
        }
    }

    @Override
    protected void onPostExecute(Vector<MediaAlbum> mediaAlbums) {
        deliverResult(mediaAlbums);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isShowLoading) {
            Utils.showProgress(mContext, mContext.getString(R.string.msg_loading));
        }
    }

    @Override
    protected Vector<MediaAlbum> doInBackground(Void... params) {
        return loadAlbums(params);
    }

    public void setItfMediaInDeviceListener(ItfMediaInDeviceListener listener) {
        mListener = listener;
    }

    public interface ItfMediaInDeviceListener {
        void onGetComplete(Vector<MediaAlbum> mediaAlbums);
    }
}
