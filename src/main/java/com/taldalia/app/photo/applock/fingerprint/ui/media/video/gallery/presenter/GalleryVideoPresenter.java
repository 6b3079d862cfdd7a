/*
 * Connects the gallery video view to GalleryVideoHelper. It forwards load and cancel requests to
 * the helper and, as the helper's GetAlbumMediaResults receiver, turns each outcome into a view
 * call. setGalleryVideoHelper must run before getGalleryAlbums or onCancelTask, because both use
 * the helper field. It also registers this presenter as the receiver. Both an empty result and an
 * error show the empty-gallery state.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.presenter;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.model.GalleryVideoHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.view.GalleryVideoMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class GalleryVideoPresenter extends BasePresenter<GalleryVideoMvpView> implements GetAlbumMediaResults {

    private GalleryVideoHelper mGalleryVideoHelper;

    /*****
     * show banner ads
     *****/
    public void checkForLoadBannerAds() {
        // Banner ads are requested only when the view's context reports an internet connection;
        // offline nothing is loaded.
        if (NetworkUtil.isConnectInternet(getMvpView().getContext())) {
            getMvpView().loadBannerAds();
        }
    }

    /*****
     * gallery logic
     *****/

    public void getGalleryAlbums() {
        // Results come back asynchronously through emptyAlbumMedia or getAlbumMediaSuccess, not as
        // a return value.
        mGalleryVideoHelper.getGalleryAlbums();
    }

    public void onCancelTask() {
        mGalleryVideoHelper.onCancelTask();
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyGallery();
    }

    @Override
    public void getAlbumMediaError() {
        // An error is shown the same way as an empty gallery.
        getMvpView().emptyGallery();
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums) {
        //Convert Vector<MediaAlbum> To ArrayList<MediaAlbum>
        ArrayList<MediaAlbum> mediaAlbums = new ArrayList<>();
        // Copies the albums into a new list, so the view gets its own ArrayList.
        mediaAlbums.addAll(albums);
        getMvpView().loadGalleryAlbums(mediaAlbums);
    }

    public void setGalleryVideoHelper(GalleryVideoHelper helper) {
        this.mGalleryVideoHelper = helper;
        // Registers this presenter as the helper's result receiver at the same moment the helper
        // is set.
        this.mGalleryVideoHelper.setGetAlbumMediaResults(this);
    }
}
