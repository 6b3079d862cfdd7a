/*
 * Callback for SelectPhotosHelper: it receives the album name and album read from an Intent, then
 * whether moving the selected media to the vault succeeded or failed.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.model;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetAlbumAndMoveToVaultResult {
    void onSuccess(MediaAlbum photoAlbum);

    void moveAllPhotoToVaultSuccess();

    void moveAllPhotoToVaultFailed();

    void getAlbumNameComplete(String nameAlbum);
}
