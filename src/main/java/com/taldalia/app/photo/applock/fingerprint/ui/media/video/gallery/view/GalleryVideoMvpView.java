/*
 * Callback contract for a gallery-video screen, through which album lists are delivered, banner
 * ads are requested and an empty gallery is reported.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface GalleryVideoMvpView extends BaseMvpView {
    void loadGalleryAlbums(ArrayList<MediaAlbum> mPairAlbums);

    void loadBannerAds();

    void emptyGallery();
}
