/*
 * Keeps the list of media items the user has picked in one album and drives the selection screen
 * from it. setSelectPhotoHelper must be called first, because it registers this presenter as the
 * helper's result callback, and the album load, the move and their callbacks all go through that
 * helper. Item clicks and the loaded album fill the list, the toolbar title shows its size, and
 * the back and move actions branch on whether it is empty.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.presenter;

import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.model.GetAlbumAndMoveToVaultResult;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.model.SelectPhotosHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.view.SelectPhotosMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;

import java.util.ArrayList;

public class SelectPhotosPresenter extends BasePresenter<SelectPhotosMvpView> implements GetAlbumAndMoveToVaultResult {
    private SelectPhotosHelper mHelper;
    private String mAlbumName;
    /**
     * getListSelectedPhotos returns this same instance, so callers see later additions and
     * removals.
     */
    private ArrayList<MediaObj> mListPhotoNeedPrivate = new ArrayList<>();

    public ArrayList<MediaObj> getListSelectedPhotos() {
        return mListPhotoNeedPrivate;
    }

    /**
     * Expects the item's selected flag to be toggled already, as the adapter's click handler does.
     * A selected item is appended with no duplicate check, and a deselected one is removed by its
     * first equal entry.
     */
    public void updateListPhotoNeedPrivate(MediaObj photoItem) {
        if (photoItem.isSelected()){
            mListPhotoNeedPrivate.add(photoItem);
        }else{
            mListPhotoNeedPrivate.remove(photoItem);
        }
        updateTitleToolbar();
    }

    public void getPhotoInAlbums(Intent intent) {
        mHelper.getAlbumFromIntent(intent);
    }


    public void setSelectPhotoHelper(SelectPhotosHelper helper) {
        mHelper = helper;
        mHelper.setGetAlbumFromIntentResult(this);
    }

    @Override
    public void getAlbumNameComplete(String albumName) {
        // Stored so that updateTitleToolbar can rebuild the title with the count appended.
        mAlbumName = albumName;
        getMvpView().showTitleToolbar(albumName);
    }

    @Override
    public void onSuccess(MediaAlbum album) {


        // Items already flagged as selected in the loaded album are merged in, and the contains
        // check keeps one entry per item if the album loads again.
        for (MediaObj item : album.getMediaList()) {
            if (item.isSelected() && !mListPhotoNeedPrivate.contains(item)) {
                mListPhotoNeedPrivate.add(item);
            }
        }

        updateTitleToolbar();
        getMvpView().displayPhotosInAlbum(album.getMediaList());


    }

    /**
     * For an album named "Camera" with 3 picked items the title is "Camera (3)"; with none it is
     * just "Camera".
     */
    private void updateTitleToolbar() {
        if (mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().showTitleToolbar(mAlbumName);
        } else {
            getMvpView().showTitleToolbar(mAlbumName + " (" + mListPhotoNeedPrivate.size() + ")");
        }
    }

    /**
     * Asks for confirmation only when leaving would drop a non-empty selection.
     */
    public void onBackPressed() {
        if (mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().onFinish();
        } else {
            getMvpView().confirmOnBackPressed();
        }
    }

    public void validateBeforeToPrivateVault() {
        if (mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().emptyPhotoNeedPrivate();
        } else {
            getMvpView().confirmMovePhotosToPrivateVault();
        }
    }

    /**
     * Passes the live list, and the outcome arrives through moveAllPhotoToVaultSuccess or
     * moveAllPhotoToVaultFailed.
     */
    public void movePhotosToVault() {
        mHelper.movePhotosToPrivateVault(mListPhotoNeedPrivate);
    }


    @Override
    public void moveAllPhotoToVaultSuccess() {
        getMvpView().backToPrivatePhotoVault();
    }

    @Override
    public void moveAllPhotoToVaultFailed() {
        ToastUtils.show(R.string.action_skip);
    }

}
