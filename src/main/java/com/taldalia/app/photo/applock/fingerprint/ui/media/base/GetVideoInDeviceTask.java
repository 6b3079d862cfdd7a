/*
 * Loads video albums on a background thread, from the device gallery or from the private vault's
 * .video folder, and delivers them to a listener on the main thread. onPreExecute shows a progress
 * dialog and doInBackground calls loadVideoAlbums. onPostExecute goes through deliverResult, which
 * closes the dialog and then notifies the listener.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

import java.util.Vector;

public class GetVideoInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {
    private static final String TAG = "GetVideoInDeviceTask";
    private DataManager mDataManager;
    private String mTypeVideoGet;
    private String mNameAlbumOriginal;
    private Context mContext;
    /**
     * Nothing changes this flag after construction, so the loading dialog is always shown.
     */
    private boolean isShowLoading = true;
    private GetVideoInDeviceListener mListener;

    public GetVideoInDeviceTask(String type, Context context) {
        this.mContext = context;
        this.mTypeVideoGet = type;
    }

    /**
     * The type string picks the source: GET_GALLERY_VIDEO queries the device with the stored
     * context, and GET_PRIVATE_VIDEO reads the vault. A null or unmatched type gives an empty
     * Vector, not null.
     */
    protected Vector<MediaAlbum> loadVideoAlbums(Void... params) {
        if ("GET_GALLERY_VIDEO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getVideoAlbumsInDevice(mContext);
        } else if ("GET_PRIVATE_VIDEO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".video");
        }
        return new Vector<>();
    }

    protected void deliverResult(Vector<MediaAlbum> albums) {
        super.onPostExecute(albums);
        Utils.dismissProgress();
        // Without a listener, the result is used only to close the dialog.
        if (mListener != null) {
            mListener.onGetVideosComplete(albums);
        }
    }

    @Override
    protected void onPostExecute(Vector<MediaAlbum> videoAlbums) {
        deliverResult(videoAlbums);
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
        return loadVideoAlbums(params);
    }

    public void setGetVideoInDeviceListener(GetVideoInDeviceListener listener) {
        mListener = listener;
    }

    public interface GetVideoInDeviceListener {
        void onGetVideosComplete(Vector<MediaAlbum> mediaAlbums);
    }
}
