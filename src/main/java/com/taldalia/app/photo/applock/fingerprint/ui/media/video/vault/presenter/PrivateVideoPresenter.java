/*
 * Presenter for the private video list. It asks PrivateVideoHelper to load albums, receives the
 * results as that helper's GetAlbumMediaResults callback, and turns them into view calls.
 * setPrivateVideoHelper must come before getPrivateVideos or onCancelTask, since both use the
 * helper without a null check.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.presenter;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.model.PrivateVideoHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.view.PrivateVideoMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

public class PrivateVideoPresenter extends BasePresenter<PrivateVideoMvpView> implements GetAlbumMediaResults {
    private PrivateVideoHelper mPrivateVideoHelper;

    public void getPrivateVideos() {
        this.mPrivateVideoHelper.getPrivateVideos();
    }

    public void addNewPrivateVideoFromGallery() {
        getMvpView().addNewPrivateVideos();
    }

    /**
     * The banner is requested only when a connection is present; otherwise nothing happens.
     */
    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(this.getMvpView().getContext())) {
            this.getMvpView().loadBannerAdds();
        }
    }

    public void emptyAlbumMedia() {
        getMvpView().emptyPrivateVideo();
    }

    /**
     * Copies the Vector into a new ArrayList in the same order, because the view takes an
     * ArrayList. For example, two albums arrive as a two-element list.
     */
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> mediaAlbums) {
        ArrayList<MediaAlbum> albums = new ArrayList<MediaAlbum>();
        albums.addAll(mediaAlbums);
        getMvpView().loadPrivateAlbumVideos(albums);
    }

    /**
     * Left empty, so an error produces no change on the view.
     */
    public void getAlbumMediaError() {
    }

    public void setPrivateVideoHelper(PrivateVideoHelper helper) {
        this.mPrivateVideoHelper = helper;
        // Registers this presenter as the helper's callback, so later loads report back here.
        this.mPrivateVideoHelper.setGetAlbumMediaResults(this);
    }

    public void onCancelTask() {
        this.mPrivateVideoHelper.onCancelTask();
    }
}
