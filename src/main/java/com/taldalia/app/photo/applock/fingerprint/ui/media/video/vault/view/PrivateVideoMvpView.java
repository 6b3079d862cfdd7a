/*
 * Declares the callbacks a private-video screen implements so its presenter can deliver album
 * lists, report an empty vault, add new videos and request banner ads.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface PrivateVideoMvpView extends BaseMvpView {
    void loadPrivateAlbumVideos(ArrayList<MediaAlbum> albumVideos);

    void addNewPrivateVideos();

    void emptyPrivateVideo();

    void loadBannerAdds();
}
