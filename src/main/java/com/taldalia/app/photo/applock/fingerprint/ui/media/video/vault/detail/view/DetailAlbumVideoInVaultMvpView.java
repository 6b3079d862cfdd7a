/*
 * Interface through which a presenter drives the screen that shows one album of vault videos. It
 * covers the toolbar title, banner ads, switching between a viewing and an editing layout,
 * select-all and unselect-all, and the list of videos. It also carries confirmation prompts for
 * going back, removing and unlocking the selected videos.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public interface DetailAlbumVideoInVaultMvpView extends BaseMvpView {
    void showTitleToolbar(String title);
    // video vault
    void loadBannderAds();
    void loadDetailVideo(int levelSecurity, MediaAlbum mediaAlbum);
    void loadScreenViewVideo();
    void loadScreenEditVideos();
    void justSelectedAllVideos();
    void justUnSelectAllVideos();
    void onReturnVideoVault();
    void confirmOnBackPressed();
    /**
     * Takes an ArrayList of MediaObj for the album currently open.
     */
    void displayVideoInAlbum(ArrayList<MediaObj> videoList);
    void emptyVideoSelected();
    void confirmRemoveVideoSelected();
    void confirmUnlockVideoSeleted();
}
