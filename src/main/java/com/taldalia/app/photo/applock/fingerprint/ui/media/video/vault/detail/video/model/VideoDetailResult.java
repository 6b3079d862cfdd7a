/*
 * Callback contract through which the helper hands back the album with its focus index, and each
 * video whose delete or unlock finished.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.model;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

public interface VideoDetailResult {
    void getVideoComplete(MediaAlbum videoAlbum, int idFocus);

    void removeVideoComplete(MediaObj video);

    void unlockVideoComplete(MediaObj video);
}
