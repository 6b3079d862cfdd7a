/*
 * Loads photo albums on a background thread and passes them to a listener on the main thread. The
 * albums come either from the device gallery or from the private vault's .photo folder, as chosen
 * by the type string given to the constructor. A progress dialog is shown in onPreExecute and
 * closed in deliverResult before the listener is called.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

import java.util.Vector;

public class GetPhotoInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {
    private static final String TAG = "GetPhotoInDeviceTask";
    private DataManager mDataManager;
    private String mTypeVideoGet;
    private String mNameAlbumOriginal;
    private Context mContext;
    /**
     * No constructor changes this flag, so every instance shows the loading dialog.
     */
    private boolean isShowLoading = true;
    private GetPhotoInDeviceListener mListener;

    public GetPhotoInDeviceTask(String type, Context context) {
        this.mContext = context;
        this.mTypeVideoGet = type;
    }

    /**
     * GET_GALLERY_PHOTO reads device albums through the stored context, and GET_PRIVATE_PHOTO
     * reads the vault. Any other type, including null, yields an empty Vector.
     */
    protected Vector<MediaAlbum> loadPhotoAlbums(Void... params) {
        if ("GET_GALLERY_PHOTO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInDevice(mContext);
        } else if ("GET_PRIVATE_PHOTO".equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(".photo");
        }
        return new Vector<>();
    }

    protected void deliverResult(Vector<MediaAlbum> albums) {
        super.onPostExecute(albums);
        Utils.dismissProgress();
        // With a null listener, the albums are discarded after the dialog closes.
        if (mListener != null) {
            mListener.onGetPhotoComplete(albums);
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
        return loadPhotoAlbums(params);
    }

    public void setGetPhotoInDeviceListener(GetPhotoInDeviceListener listener) {
        mListener = listener;
    }

    public interface GetPhotoInDeviceListener {
        void onGetPhotoComplete(Vector<MediaAlbum> mediaAlbums);
    }
}
