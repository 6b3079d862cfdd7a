/*
 * Listener for album loading. DeviceMediaManager calls emptyAlbumMedia when there are no albums,
 * and getAlbumMediaSuccess with a non-empty vector otherwise.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

public interface GetAlbumMediaResults {

    void emptyAlbumMedia();

    void getAlbumMediaError();

    void getAlbumMediaSuccess(Vector<? extends MediaAlbum> listAlbum);
}
