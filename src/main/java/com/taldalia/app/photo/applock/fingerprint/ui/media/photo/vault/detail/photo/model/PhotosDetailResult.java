/*
 * Callbacks through which PhotoDetailHelper reports the loaded album and focus index, a finished
 * delete, rotation reloads and a finished unlock; PhotoDetailPresenter implements them.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.model;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

public interface PhotosDetailResult {

    void getPhotosComplete(MediaAlbum album, int idFocus);

    void removePhotoComplete(MediaObj photo);

    void reloadPhotos();

    void reloadPhoto(MediaObj photo);

    void unlockPhotoComplete(MediaObj photo);

}
