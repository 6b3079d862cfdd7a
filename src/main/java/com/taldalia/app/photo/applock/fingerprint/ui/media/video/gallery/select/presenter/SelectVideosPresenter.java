/*
 * Drives a screen where the user picks videos from one album to move into the vault. It keeps the
 * picks in mListNeedPrivate and shows their count in the toolbar title. The list is seeded from
 * items already marked selected when the album arrives, then changed on each tap.
 * setGetAlbumVideoAndMoveToVaultResult must be called before getPhotoInAlbums or
 * moveVideosToVault, because it supplies the helper and registers this presenter as its result
 * listener. The helper then calls getAlbumNameComplete, followed by onSuccess.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.presenter;

import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.model.GetAlbumVideoAndMoveToVaultResult;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.model.SelectVideosHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.view.SelectVideosMvpView;

import java.util.ArrayList;

public class SelectVideosPresenter extends BasePresenter<SelectVideosMvpView> implements GetAlbumVideoAndMoveToVaultResult {
    private ArrayList<MediaObj> mListNeedPrivate = new ArrayList<>();

    private SelectVideosHelper mSelectVideosHelper;

    private String mAlbumName;

    /**
     * With an album named "Beach" and three picks, the title is "Beach (3)". With no picks, it
     * shows the name alone.
     */
    private void updateTitleToolbar() {
        if (mListNeedPrivate.isEmpty()) {
            getMvpView().showTitleToolBar(mAlbumName);
        } else {
            getMvpView().showTitleToolBar(mAlbumName + " (" + mListNeedPrivate.size() + ")");
        }

    }

    @Override
    public void getAlbumNameComplete(String albumName) {
        mAlbumName = albumName;
        getMvpView().showTitleToolBar(albumName);
    }

    public void getPhotoInAlbums(Intent intent) {
        mSelectVideosHelper.getAlbumFromIntent(intent);
    }

    @Override
    public void onSuccess(MediaAlbum album) {
        ArrayList<MediaObj> mPhotoInAlbum = new ArrayList<>();
        mPhotoInAlbum.addAll(album.getMediaList());
        for (MediaObj curVideo : mPhotoInAlbum) {
            // The contains check stops duplicates if the same album is delivered again.
            if (curVideo.isSelected() && !mListNeedPrivate.contains(curVideo))
                mListNeedPrivate.add(curVideo);
        }
        updateTitleToolbar();
        getMvpView().displayVideosInAlbum(mPhotoInAlbum);
    }

    public void validateBeforeToPrivateVault() {
        if (mListNeedPrivate.isEmpty()) {
            getMvpView().emptyVideoNeedPrivate();
        } else {
            getMvpView().confirmMoveVideoToPrivateVault();
        }

    }

    /**
     * Passes the live pick list itself, so the task works on the same list object.
     */
    public void moveVideosToVault() {
        mSelectVideosHelper.moveVideosToPrivateVault(mListNeedPrivate);
    }

    @Override
    public void moveAllVideoToVaultSuccess() {
        getMvpView().backToPrivateVideoVault();
    }

    @Override
    public void moveAllVideoToVaultFailed() {

    }

    public void setGetAlbumVideoAndMoveToVaultResult(SelectVideosHelper selectVideosHelper) {
        mSelectVideosHelper = selectVideosHelper;
        this.mSelectVideosHelper.setGetAlbumVideoAndMoveToVaultResult(this);
    }

    /**
     * Reads the selected flag the caller has already toggled. A selected video is added; otherwise
     * the first equal entry is removed.
     */
    public void updateListVideoNeedPrivate(MediaObj curVideo) {
        if (curVideo.isSelected()) {
            mListNeedPrivate.add(curVideo);
        } else {
            mListNeedPrivate.remove(curVideo);
        }
        updateTitleToolbar();
    }

    /**
     * When picks are pending, the user is asked to confirm rather than the screen closing at once.
     */
    public void onBackPressed() {
        if (mListNeedPrivate.isEmpty()) {
            getMvpView().onFinish();
        } else {
            getMvpView().confirmOnBackPressed();
        }
    }


}
