/*
 * Presenter that asks a GalleryMediaHelper for device albums and passes the results on to the
 * attached view. setGalleryHelper registers this presenter as the helper's result callback, so it
 * must run before getGalleryAlbums. Results come back through the GetAlbumMediaResults methods: an
 * empty result tells the view the gallery is empty, a success copies the albums into a list for
 * the view, and errors are ignored.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.presenter;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.model.GalleryMediaHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.view.GalleryMediaMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class GalleryMediaPresenter extends BasePresenter<GalleryMediaMvpView> implements GetAlbumMediaResults {
    private GalleryMediaHelper mGalleryHelper;

    public GalleryMediaPresenter() {
    }

    public void setGalleryHelper(GalleryMediaHelper pPhotoHelper) {
        mGalleryHelper = pPhotoHelper;
        // This registration is what routes the helper's results back into emptyAlbumMedia and
        // getAlbumMediaSuccess.
        mGalleryHelper.setGetAlbumPhotoResult(this);
    }

    public void getGalleryAlbums(String album) {
        mGalleryHelper.getGalleryAlbums(album);
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyGallery();
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> mediaAlbums) {
        // The Vector is copied into a new ArrayList typed as the base MediaAlbum, because the
        // result may hold a subtype and the view takes a plain list.
        ArrayList<MediaAlbum> lstAlbum = new ArrayList<>();
        lstAlbum.addAll(mediaAlbums);
        getMvpView().loadGalleryAlbums(lstAlbum);
    }

    @Override
    public void getAlbumMediaError() {}

    /**
     * Banner ads load only when the view's context reports an internet connection; otherwise
     * nothing happens.
     */
    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(getMvpView().getContext())) {
            getMvpView().loadBannerAds();
        }
    }
}
