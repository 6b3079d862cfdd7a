/*
 * Drives the screen that lists one vault album's videos, keeping the album's media list and a list
 * of selected videos in step with the view. setDetailAlbumVideoInVaultHelper must run first,
 * because it stores the helper and registers this presenter as the helper's callback.
 * getVideoAlbumInVault then loads the album through onSuccess and getAlbumNameComplete. Delete and
 * unlock hand the current selection to the helper, and their completion callbacks remove those
 * items from the album and clear the selection. They then refresh the title and the list, and
 * return to the vault once the album is empty. A flag switches between the view screen and the
 * edit screen.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.presenter;

import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.model.DetailAlbumVideoInVaultHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.model.GetVideoAlbumInVaultResult;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.view.DetailAlbumVideoInVaultMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultPresenter extends BasePresenter<DetailAlbumVideoInVaultMvpView> implements GetVideoAlbumInVaultResult {

    /**
     * Null until onSuccess runs; every method that reads its media list assumes the album has been
     * loaded.
     */
    private MediaAlbum mVideoAlbum;
    private DetailAlbumVideoInVaultHelper mDetailAlbumVideoInVaultHelper;
    /**
     * Holds the same MediaObj instances that the album lists, so List.remove matches them by
     * equals when they are removed.
     */
    private ArrayList<MediaObj> mListVideoSelected = new ArrayList<MediaObj>();
    private String mAlbumName;
    /**
     * True while the view screen is shown and false while the edit screen is shown; set to true by
     * loadDefaultScreen.
     */
    private boolean mScreenViewVideoIsShowing;

    /**
     * Copies the album's items into a new list before passing them on, so the view never holds the
     * album's own list. An empty album sends the user back to the vault.
     */
    private void refreshAndDisplayVideos() {
        ArrayList<MediaObj> listVideos = new ArrayList<MediaObj>();
        listVideos.addAll(mVideoAlbum.getMediaList());
        if (!listVideos.isEmpty()) {
            getMvpView().displayVideoInAlbum(listVideos);
        } else {
            getMvpView().onReturnVideoVault();
        }
    }

    /**
     * The selection is cleared before updateTitleBar runs, so the title falls back to the bare
     * album name.
     */
    private void removeVideoSelectedGetOutAlbumAndUpdateView() {

        for (MediaObj element : mListVideoSelected) {
            mVideoAlbum.getMediaList().remove(element);
        }
        mListVideoSelected.clear();
        updateTitleBar();
        refreshAndDisplayVideos();
    }

    /**
     * With album name Trip and 3 videos selected, the title reads Trip (3); with none selected it
     * reads Trip.
     */
    private void updateTitleBar() {
        if (mListVideoSelected.isEmpty()) {
            getMvpView().showTitleToolbar(mAlbumName);
        } else {
            getMvpView().showTitleToolbar(mAlbumName + " (" + mListVideoSelected.size() + ")");
        }
    }

    public void cancelAllTaskExisted() {
        mDetailAlbumVideoInVaultHelper.cancelAllTasks();
    }

    public void deleteAllVideoSelected() {
        mDetailAlbumVideoInVaultHelper.deleteVideos(mListVideoSelected);
    }

    @Override
    public void deleteVideoSelectedComplete() {
        removeVideoSelectedGetOutAlbumAndUpdateView();
    }

    @Override
    public void getAlbumNameComplete(String albumName) {
        mAlbumName = albumName;
        getMvpView().showTitleToolbar(albumName);
    }

    public void getVideoAlbumInVault(Intent intent) {
        mDetailAlbumVideoInVaultHelper.getAlbumFromIntent(intent);
    }

    public void loadDefaultScreen() {

        getMvpView().loadBannderAds();
        mScreenViewVideoIsShowing = true;
        getMvpView().loadScreenViewVideo();
    }

    /**
     * Finds the video by URI rather than by object, then passes its index and the whole album to
     * the view; for example, a URI matching the third item opens index 2. No match opens nothing.
     */
    public void loadDetailVideo(MediaObj mediaObj) {

        if (mediaObj == null) {
            return;
        }
        String uriFocus = mediaObj.getUri();
        for (int i = 0; i < mVideoAlbum.getMediaList().size(); i++) {
            if (uriFocus.equals(mVideoAlbum.getMediaList().get(i).getUri())) {
                getMvpView().loadDetailVideo(i, mVideoAlbum);
                break;
            }
        }
    }

    /**
     * With videos still selected, the user is asked to confirm before leaving the screen.
     */
    public void onBackPressed() {

        if (!mListVideoSelected.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onReturnVideoVault();
        }
    }

    @Override
    public void onSuccess(MediaAlbum videoinAlbum) {

        mVideoAlbum = videoinAlbum;
        refreshAndDisplayVideos();
    }

    /**
     * Only the first item with that URI is removed. An unknown URI leaves the album unchanged and
     * skips the refresh. The selection list is not touched here.
     */
    public void removeVideoAndRefreshView(String uri) {
        AppLogger.d("removeVideoAndRefreshView: " + uri);
        // Find Pos of VideoInAlbum by uri
        int videoPosition = -1;
        int size = mVideoAlbum.getMediaList().size();
        for (int i = 0; i < size; i++) {
            if (mVideoAlbum.getMediaList().get(i).getUri().equals(uri)) {
                videoPosition = i;
                break;
            }
        }
        if (videoPosition >= 0) {
            mVideoAlbum.getMediaList().remove(videoPosition);
            refreshAndDisplayVideos();
        }
    }

    /**
     * Also registers this presenter as the helper's callback, so album, unlock and delete results
     * reach it.
     */
    public void setDetailAlbumVideoInVaultHelper(DetailAlbumVideoInVaultHelper detailAlbumVideoInVaultHelper) {
        mDetailAlbumVideoInVaultHelper = detailAlbumVideoInVaultHelper;
        mDetailAlbumVideoInVaultHelper.setGetVideoAlbumInVaultResult(this);
    }

    public void unLockAllVideoSelected() {
        mDetailAlbumVideoInVaultHelper.unLockVideos(mListVideoSelected);
    }

    @Override
    public void unlockVideoSelectedComplete() {
        removeVideoSelectedGetOutAlbumAndUpdateView();
    }

    /**
     * Rebuilds the selection from scratch, adding only items whose isSelected is true; each item
     * also triggers the per-item view updates in updateListVideoSelect.
     */
    public void updateAllVideoSelected(ArrayList<MediaObj> listVideos) {
        mListVideoSelected.clear();
        for (MediaObj mediaObj : listVideos) {
            updateListVideoSelect(mediaObj);
        }
    }

    /**
     * Flips the mode and shows the matching screen; after loadDefaultScreen, the first call opens
     * the edit screen.
     */
    public void updateCurrScreen() {
        mScreenViewVideoIsShowing = !mScreenViewVideoIsShowing;
        if (mScreenViewVideoIsShowing) {
            getMvpView().loadScreenViewVideo();
        } else {
            getMvpView().loadScreenEditVideos();
        }
    }

    /**
     * Adds or removes the item according to its own isSelected flag. With an album of 5 videos,
     * the view is told all are selected only when the selection reaches 5, and told none are
     * selected only when it reaches 0. Sizes in between only update the title.
     */
    public void updateListVideoSelect(MediaObj videoUpdated) {

        if (videoUpdated == null) {
            return;
        }
        if (videoUpdated.isSelected()) {
            mListVideoSelected.add(videoUpdated);
        } else {
            mListVideoSelected.remove(videoUpdated);
        }

        if (mListVideoSelected.isEmpty()) {
            getMvpView().justUnSelectAllVideos();
        } else if (mListVideoSelected.size() == mVideoAlbum.getMediaList().size()) {
            getMvpView().justSelectedAllVideos();
        }
        updateTitleBar();
    }

    /**
     * An empty selection produces a notice instead of a confirmation; the deletion itself starts
     * only through deleteAllVideoSelected.
     */
    public void validateForRemoveAllVideoSelected() {
        if (mListVideoSelected.isEmpty()) {
            getMvpView().emptyVideoSelected();
        } else {
            getMvpView().confirmRemoveVideoSelected();
        }
    }

    /**
     * Same check as for deletion, leading to the unlock confirmation, which is carried out by
     * unLockAllVideoSelected.
     */
    public void validateForUnLockAllVideoSelected() {
        if (mListVideoSelected.isEmpty()) {
            getMvpView().emptyVideoSelected();
        } else {
            getMvpView().confirmUnlockVideoSeleted();
        }
    }
}
