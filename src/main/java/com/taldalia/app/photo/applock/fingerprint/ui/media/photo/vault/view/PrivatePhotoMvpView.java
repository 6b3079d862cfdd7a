/*
 * Callbacks the private photo presenter uses to drive its screen: loading banner ads, showing a
 * list of albums, or showing the empty state.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface PrivatePhotoMvpView extends BaseMvpView {

    void loadBannerAdds();

    void loadPrivateAlbumPhotos(ArrayList<MediaAlbum> mediaAlbums);

    void addNewPrivatePhotos();

    void emptyPrivatePhotos();
}
