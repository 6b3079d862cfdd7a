/*
 * Callbacks through which the album helper reports the loaded album, its name, and completed
 * unlock or delete batches.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.model;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetVideoAlbumInVaultResult {

    void getAlbumNameComplete(String albumName);

    void onSuccess(MediaAlbum videoinAlbum);

    void unlockVideoSelectedComplete();

    void deleteVideoSelectedComplete();
}
