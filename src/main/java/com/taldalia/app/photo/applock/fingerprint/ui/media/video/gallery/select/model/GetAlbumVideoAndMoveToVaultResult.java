/*
 * Declares the callbacks a helper uses to report an album's name and contents, and whether moving
 * all its videos succeeded.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.model;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetAlbumVideoAndMoveToVaultResult {
    void getAlbumNameComplete(String albumName);

    void onSuccess(MediaAlbum album);

    void moveAllVideoToVaultSuccess();

    void moveAllVideoToVaultFailed();
}
