/*
 * Shows one album of the vault and keeps the set of items the user has selected in it, and drives
 * a DetailAlbumMediaInVaultMvpView from that state. Loading, deleting and unlocking are handed to
 * a DetailAlbumPhotoInVaultHelper, and the results come back through the
 * GetPhotoAlbumInVaultResult callbacks that this class implements. setDetailAlbumInVaultHelper
 * must be called before any method that uses the helper, because it is also what registers this
 * presenter to receive those callbacks. Methods that read mMediaAlbum need onSuccess to have
 * delivered an album first. After that, selection changes, removals and completed delete or unlock
 * actions all edit the album's own media list in place and then redraw the view from it.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.presenter;

import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.model.DetailAlbumPhotoInVaultHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.model.GetPhotoAlbumInVaultResult;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.view.DetailAlbumMediaInVaultMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetailAlbumPhotoInVaultPresenter extends BasePresenter<DetailAlbumMediaInVaultMvpView>
        implements GetPhotoAlbumInVaultResult {
    private DetailAlbumPhotoInVaultHelper mAlbumInVaultHelper;
    /**
     * Records which of the two screens is showing. loadDefaultScreen sets it to true and each
     * updateCurrScreen call flips it.
     */
    private boolean mScreenViewPhotosIsShowing;
    private MediaAlbum mMediaAlbum;
    /**
     * Holds the items currently selected. updateListPhotoSelect fills it, and it is cleared once a
     * delete or unlock completes.
     */
    private ArrayList<MediaObj> mListPhotoSelected = new ArrayList<>();
    /**
     * Stays null until getAlbumNameComplete runs. updateTitleBar builds the toolbar title from it.
     */
    private String mAlbumName;

    /**
     * Removes each selected object from the album's list, matching with equals. It then clears the
     * selection, so the title loses its count and the grid is redrawn, or the view leaves if the
     * album is now empty.
     */
    private void removePhotoSelectedGetOutAlbumAndUpdateView() {
        for (MediaObj mediaObj : mListPhotoSelected) {
            mMediaAlbum.getMediaList().remove(mediaObj);
        }
        mListPhotoSelected.clear();

        updateTitleBar();
        refreshAndDisplayPhotos();
    }

    /**
     * When the album has no items left, the view goes back to the vault instead of showing an
     * empty grid.
     */
    private void refreshAndDisplayPhotos() {
        if (!mMediaAlbum.getMediaList().isEmpty()) {
            getMvpView().displayPhotosInAlbum(mMediaAlbum.getMediaList());
        } else {
            getMvpView().onReturnPhotoVault();
        }
    }

    /**
     * For example, an album named "Trips" with 3 items selected gets the title "Trips (3)". With
     * no items selected the title is just "Trips".
     */
    private void updateTitleBar() {
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().showTitleToolbar(mAlbumName);
        } else
            getMvpView().showTitleToolbar(mAlbumName + " (" + mListPhotoSelected.size() +")");
    }

    public void cancelAllTaskExisted() {
        mAlbumInVaultHelper.cancelAllTasks();
    }

    /**
     * Passes the presenter's own selection list to the helper. Completion arrives later through
     * deletePhotoSelectedComplete.
     */
    public void deleteAllPhotoSelected() {
        mAlbumInVaultHelper.deletePhotos(mListPhotoSelected);
    }


    @Override
    public void deletePhotoSelectedComplete() {
        removePhotoSelectedGetOutAlbumAndUpdateView();
    }

    @Override
    public void getAlbumNameComplete(String albumName) {
        mAlbumName = albumName;
        getMvpView().showTitleToolbar(albumName);
    }

    /**
     * The album and its name come back later through onSuccess and getAlbumNameComplete.
     */
    public void getPhotoAlbumInVault(Intent data) {
        mAlbumInVaultHelper.getAlbumFromIntent(data);
    }

    public void loadDefaultScreen() {
        getMvpView().loadBannderAds();

        //load screen view photos default
        mScreenViewPhotosIsShowing = true;
        // The flag is set to true first, so the first updateCurrScreen call switches to the edit
        // screen.
        getMvpView().loadScreenViewPhotos();
    }

    public void loadDetail(MediaObj mediaObj) {
        if (mediaObj == null)
            return;

        // Finds the item by comparing URIs rather than object identity, and passes the index of
        // the first match to the view. If no item matches, nothing happens.
        for (int i = 0; i < mMediaAlbum.getMediaList().size(); i++) {
            MediaObj mediaObjIn = mMediaAlbum.getMediaList().get(i);

            if (mediaObj.getUri().equals(mediaObjIn.getUri())) {
                getMvpView().loadDetailMedia(i, mMediaAlbum);
                break;
            }
        }
    }

    public void onBackPressed() {
        // If a selection is pending, the view is asked to confirm before leaving.
        if (!mListPhotoSelected.isEmpty())
            getMvpView().confirmOnBackPressed();
        else
            getMvpView().onReturnPhotoVault();
    }

    @Override
    public void onSuccess(MediaAlbum mediaAlbum) {
        // Keeps the delivered album. All later edits change this album's media list directly.
        mMediaAlbum = mediaAlbum;
        refreshAndDisplayPhotos();
    }

    /**
     * Works in two passes. It first removes the first item whose URI equals uri, then drops every
     * item whose file no longer exists on disk, and finally redraws. For example, with items A, B
     * and C, where uri is B and C's file is gone, only A remains. The list is rebuilt with clear
     * and addAll, so the album keeps the same list object.
     */
    public void removeMediaAndRefreshView(String uri) {
        AppLogger.d("removeMediaAndRefreshView: " + uri);
        //remove from album
        boolean isHasObjToRemove = false;
        int indexToRemove = 0;
        for (indexToRemove = 0; indexToRemove < mMediaAlbum.getMediaList().size(); indexToRemove++) {
            MediaObj mediaObj = mMediaAlbum.getMediaList().get(indexToRemove);
            if (mediaObj.getUri().equals(uri)) {
                isHasObjToRemove = true;
                break;
            }
        }

        // When the loop finds no match, it ends with indexToRemove equal to the list size. The
        // flag stops that index from being passed to remove.
        if (isHasObjToRemove)
            mMediaAlbum.getMediaList().remove(indexToRemove);

        //remove files that no longer exist
        List<MediaObj> mediaObjListTmp = new ArrayList<MediaObj>();
        for (MediaObj mediaObj : mMediaAlbum.getMediaList()) {
            String fullPathPhoto = mediaObj.getUri();
            File filePhotoReal = new File(fullPathPhoto);
            if (filePhotoReal.exists())
                mediaObjListTmp.add(mediaObj);
        }
        mMediaAlbum.getMediaList().clear();
        mMediaAlbum.getMediaList().addAll(mediaObjListTmp);

        //refresh album
        refreshAndDisplayPhotos();
    }

    public void setDetailAlbumInVaultHelper(DetailAlbumPhotoInVaultHelper detailAlbumInVaultHelper) {
        mAlbumInVaultHelper = detailAlbumInVaultHelper;
        // Registers this presenter as the helper's callback target. Without this, none of the
        // completion methods would be called.
        mAlbumInVaultHelper.setGetPhotoAlbumInVaultResult(this);
    }

    public void unLockAllPhotoSelected() {
        mAlbumInVaultHelper.unLockPhotos(mListPhotoSelected);
    }

    @Override
    public void unlockPhotoSelectedComplete() {
        removePhotoSelectedGetOutAlbumAndUpdateView();
    }

    /**
     * Rebuilds the selection by passing each cached item through updateListPhotoSelect. Only items
     * whose isSelected is true end up in the list, and the view and title updates run once for
     * each item.
     */
    public void updateAllPhotoSelected(ArrayList<MediaObj> listPhotoSelectedCache) {
        mListPhotoSelected.clear();

        for (MediaObj photoObj : listPhotoSelectedCache) {
            updateListPhotoSelect(photoObj);
        }
    }

    public void updateCurrScreen() {
        mScreenViewPhotosIsShowing = !mScreenViewPhotosIsShowing;

        if (mScreenViewPhotosIsShowing)
            getMvpView().loadScreenViewPhotos();
        else
            getMvpView().loadScreenEditPhotos();

    }
    /**
     * Adds or removes the item according to its own selected flag, then tells the view when the
     * selection becomes empty or covers the whole album. For example, in an album of 4, selecting
     * the fourth item triggers justSelectedAllPhotos.
     */
    public void updateListPhotoSelect(MediaObj mediaObjSelected) {
        if (mediaObjSelected == null)
            return;

        if (mediaObjSelected.isSelected())
            mListPhotoSelected.add(mediaObjSelected);
        else
            mListPhotoSelected.remove(mediaObjSelected);

        if (mListPhotoSelected.isEmpty())
            getMvpView().justUnSelectAllPhotos();
        else if (mListPhotoSelected.size() == mMediaAlbum.getMediaList().size())
            getMvpView().justSelectedAllPhotos();

        //update title bar
        updateTitleBar();
    }

    /**
     * With nothing selected, the view is told the selection is empty. Otherwise the view is asked
     * to confirm, and the removal itself waits for deleteAllPhotoSelected.
     */
    public void validateForRemoveAllPhotoSelected() {
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().emptyPhotoSelected();
            return;
        }

        getMvpView().confirmRemovePhotoSelected();
    }

    /**
     * Follows the same rule as the removal check. The unlock itself waits for
     * unLockAllPhotoSelected.
     */
    public void validateForUnLockAllPhotoSelected() {
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().emptyPhotoSelected();
            return;
        }

        getMvpView().confirmUnlockPhotoSeleted();
    }
}
