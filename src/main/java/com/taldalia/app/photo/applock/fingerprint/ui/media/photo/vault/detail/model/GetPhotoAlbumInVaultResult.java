/*
 * Callbacks through which DetailAlbumPhotoInVaultHelper reports the loaded album, its name, and
 * the end of an unlock or delete of selected photos.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.model;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

public interface GetPhotoAlbumInVaultResult {
  public void onSuccess(MediaAlbum photoAlbum);

  public void getAlbumNameComplete(String albumName);

  public void unlockPhotoSelectedComplete();

  public void deletePhotoSelectedComplete();
}
