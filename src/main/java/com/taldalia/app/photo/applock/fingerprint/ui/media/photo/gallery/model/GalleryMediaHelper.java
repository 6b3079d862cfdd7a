/*
 * Passes an album-loading request to DeviceMediaManager along with the stored context and result
 * callback. setGetAlbumPhotoResult must be called first, otherwise the manager receives a null
 * callback.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.model;

import android.content.Context;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.DeviceMediaManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetAlbumMediaResults;

public class GalleryMediaHelper {
    private Context mContext;
    private GetAlbumMediaResults mGetPhotoResult;

    public GalleryMediaHelper(Context pContext) {
        this.mContext = pContext;
    }

    public void setGetAlbumPhotoResult(GetAlbumMediaResults mGetPhotoResult) {
        this.mGetPhotoResult = mGetPhotoResult;
    }

    public void getGalleryAlbums(String album) {
        DeviceMediaManager.getMediaAlbumsInDevice(mContext, album, mGetPhotoResult);
    }
}
