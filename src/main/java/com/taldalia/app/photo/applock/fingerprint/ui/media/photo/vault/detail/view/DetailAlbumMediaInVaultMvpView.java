/*
 * Lists the calls the album-detail presenter makes on its screen: confirmation prompts, display of
 * the grid, switching between viewing and editing, select-all state and the toolbar title.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface DetailAlbumMediaInVaultMvpView extends BaseMvpView {

    void confirmOnBackPressed();

    void confirmRemovePhotoSelected();

    void confirmUnlockPhotoSeleted();

    void displayPhotosInAlbum(Vector<MediaObj> mediaList);

    void emptyPhotoSelected();

    void justSelectedAllPhotos();

    void justUnSelectAllPhotos();

    void loadBannderAds();

    /**
     * posClick is the index of the clicked item within mediaAlbum's media list.
     */
    void loadDetailMedia(int posClick, MediaAlbum mediaAlbum);

    void loadScreenEditPhotos();

    void loadScreenViewPhotos();

    void onReturnPhotoVault();

    void showTitleToolbar(String titleToolbar);
}
