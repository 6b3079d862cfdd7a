/*
 * Sits between PrivatePhotoHelper and a PrivatePhotoMvpView for the private photo screen.
 * setPhotoHelper registers this presenter as the helper's results listener, so it must run before
 * getPrivatePhotos or onCancelTask. An empty result and an error both end in emptyPrivatePhotos on
 * the view.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.presenter;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.model.PrivatePhotoHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.view.PrivatePhotoMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class PrivatePhotoPresenter extends BasePresenter<PrivatePhotoMvpView> implements GetAlbumMediaResults {

    private PrivatePhotoHelper mPhotoHelper;

    public void setPhotoHelper(PrivatePhotoHelper photoHelper) {
        mPhotoHelper = photoHelper;
        mPhotoHelper.setGetAlbumPhotoResults(this);
    }

    /**
     * Banner ads are requested only when NetworkUtil reports a connection; otherwise the view is
     * never asked to load them.
     */
    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(getMvpView().getContext()))
            getMvpView().loadBannerAdds();
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> mediaAlbums) {
        // The vector is copied into a new ArrayList because the view takes ArrayList<MediaAlbum>,
        // and each element of the wildcard vector widens to MediaAlbum.
        ArrayList<MediaAlbum> albums = new ArrayList<>();
        albums.addAll(mediaAlbums);
        getMvpView().loadPrivateAlbumPhotos(albums);
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyPrivatePhotos();
    }

    @Override
    public void getAlbumMediaError() {
        getMvpView().emptyPrivatePhotos();
    }

    public void getPrivatePhotos() {
        mPhotoHelper.getPrivatePhotos();
    }

    public void onCancelTask() {
        mPhotoHelper.onCancelTask();
    }
}
