/*
 * Screen operations for the gallery album list: showing the loaded albums, loading banner ads and
 * showing an empty-gallery state.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface GalleryMediaMvpView  extends BaseMvpView {

    void loadGalleryAlbums(ArrayList<MediaAlbum> albums);

    void loadBannerAds();

    void emptyGallery();
}
