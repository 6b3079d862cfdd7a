/*
 * Drives the vault photo detail screen. It forwards user actions (rotate, remove, unlock, cancel)
 * to PhotoDetailHelper, and it receives the outcomes back through its PhotosDetailResult methods,
 * which it turns into view calls. It keeps the photos shown in the pager and the current focus
 * index; the view updates that index through updateCurIdFocus. setPhotoDetailHelper must run
 * before any action method, since it both stores the helper and registers this presenter as the
 * helper's listener. A removal and an unlock both shrink the list and move the focus back by one.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.presenter;

import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.model.PhotoDetailHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.model.PhotosDetailResult;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.view.PhotoDetailMvpView;

import java.util.Vector;

public class PhotoDetailPresenter extends BasePresenter<PhotoDetailMvpView> implements PhotosDetailResult {

    /**
     * Starts false, so the first showPhotoFullScreen call asks for full screen.
     */
    private boolean mIsShowPhotoFullScreen = false;

    /**
     * Holds only the album's photo items, in album order. The same Vector instance is handed to
     * the view and refilled on each load.
     */
    private Vector<MediaObj> mPhotos;

    private PhotoDetailHelper mPhotoDetailHelper;

    /**
     * Index into mPhotos of the page in focus.
     */
    private int mIdCurFocus;

    public void confirmForRemoveCurrPhoto() {
        getMvpView().confirmRemoveCurrPhoto();
    }

    public void confirmUnlockCurrPhoto() {
        getMvpView().confirmUnlockCurrPhoto();
    }

    /**
     * Results arrive asynchronously through getPhotosComplete, and only when the intent carries an
     * album.
     */
    public void getAlbumAndPhotoFocus(Intent intentData) {
        mPhotoDetailHelper.getAlbumAndPhotoFocusFromIntent(intentData);
    }

    @Override
    public void getPhotosComplete(MediaAlbum photoAlbumFocus, int idPhotoFocus) {
        // The incoming index points into the full album list, which may also hold non-photo items,
        // so the focused item's name is captured before filtering.
        String photoNameFocus = photoAlbumFocus.getMediaList().get(idPhotoFocus).getName();

        if (mPhotos == null) {
            mPhotos = new Vector<MediaObj>();
        }

        // Clearing first makes a repeated load replace the list instead of appending to it.
        mPhotos.clear();

        for (MediaObj photo : photoAlbumFocus.getMediaList()) {
            if (photo.isPhoto()) {
                mPhotos.add(photo);
            }
        }

        // Maps the focus into the filtered list by name. For example, with the album [video,
        // photoA, photoB] and index 2, the name is photoB, which ends up at index 1. If no name
        // matches, the original index is kept.
        int idPhotoFocusFinal = idPhotoFocus;
        for (MediaObj photo : mPhotos) {
            if (photo.getName().equals(photoNameFocus)) {
                idPhotoFocusFinal = mPhotos.indexOf(photo);
                break;
            }
        }

        this.mIdCurFocus = idPhotoFocusFinal;

        getMvpView().displayPhotos(mPhotos, idPhotoFocusFinal);
    }

    public void loadDetailPhotoInfo(MediaObj photo) {
        getMvpView().loadDetailInfoPhoto(photo);
    }

    public void loadMorActionWithThisPhoto() {
        getMvpView().loadMoreActions();
    }

    public void onCancelTask() {
        mPhotoDetailHelper.cancelTask();
    }

    @Override
    public void reloadPhotos() {
        // Hands the unchanged list and the current focus to the view after a rotation completes.
        getMvpView().refreshPhotos(mPhotos, mIdCurFocus);
    }

    @Override
    public void reloadPhoto(MediaObj photo) {
        getMvpView().reloadPhoto(photo, mIdCurFocus);
    }

    public void removePhoto(MediaObj photo) {
        mPhotoDetailHelper.removePhoto(photo);
    }

    @Override
    public void removePhotoComplete(MediaObj photo) {
        getMvpView().removePhotoSuccess(photo);
        removePhotoInAlbumAndRefreshView(photo);
    }

    public void rotateLeft(MediaObj photo) {
        mPhotoDetailHelper.rotateLeftPhoto(photo);
    }

    public void rotateRight(MediaObj photo) {
        mPhotoDetailHelper.rotateRightPhoto(photo);
    }

    /**
     * Wires both directions; without the second call, no helper result would reach this presenter.
     */
    public void setPhotoDetailHelper(PhotoDetailHelper photoDetailHelper) {
        this.mPhotoDetailHelper = photoDetailHelper;
        this.mPhotoDetailHelper.setGetPhotosDetailResult(this);
    }

    public void shareImageViaSocialApps() {
        getMvpView().shareCurrPhotoViaOtherApps();
    }

    public void showPhotoFullScreen() {
        mIsShowPhotoFullScreen = !mIsShowPhotoFullScreen;
        getMvpView().showPhotoFullScreen(mIsShowPhotoFullScreen);
    }

    public void unlockPhoto(MediaObj photo) {
        mPhotoDetailHelper.unlockPhotoFromVault(photo);
    }

    @Override
    public void unlockPhotoComplete(MediaObj photo) {
        getMvpView().unlockPhotoSuccess(photo);
        removePhotoInAlbumAndRefreshView(photo);
    }

    /**
     * remove photo and refresh ViewPager
     */
    private void removePhotoInAlbumAndRefreshView(MediaObj photo) {
        // Removes the photo by equality, then steps the focus back one if it is above 0. For
        // example, with 3 photos and focus 2, a removal leaves 2 photos and focus 1. A focus of 0
        // stays 0. An emptied list makes the view show its empty state instead.
        mPhotos.remove(photo);
        if (!mPhotos.isEmpty()) {
            if (mIdCurFocus > 0) {
                mIdCurFocus--;
            }

            getMvpView().displayPhotos(mPhotos, mIdCurFocus);
        } else {
            getMvpView().emptyPhoto();
        }
    }

    /**
     * Keeps the focus in step with the pager, so reloads and removals use the page actually shown.
     */
    public void updateCurIdFocus(int vpCurrItem) {
        this.mIdCurFocus = vpCurrItem;
    }
}
