/*
 * Listener for loading video albums, with separate empty, error and success notifications; success
 * delivers a vector of MediaAlbum.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public interface GetAlbumVideoResults {
    public void emptyVideo();
    public void getPhotosError();
    public void getAlbumVideoSuccess(Vector<MediaAlbum> listAlbum);
}
