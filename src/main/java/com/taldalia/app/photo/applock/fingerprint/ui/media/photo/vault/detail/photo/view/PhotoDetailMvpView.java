/*
 * Screen calls made by the photo detail presenter: confirmations, pager display and refresh,
 * per-photo results, sharing, info, actions and full-screen toggling.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface PhotoDetailMvpView extends BaseMvpView {

    void confirmRemoveCurrPhoto();

    void confirmUnlockCurrPhoto();

    /**
     * vpCurrItem is an index into photos and should be the page to show.
     */
    void displayPhotos(Vector<MediaObj> photos, int vpCurrItem);

    void refreshPhotos(Vector<MediaObj> photos, int vpCurrItem);

    void reloadPhoto(MediaObj photo, int idCurFocus);

    void emptyPhoto();

    void loadDetailInfoPhoto(MediaObj photo);

    void loadMoreActions();

    void removePhotoSuccess(MediaObj photo);

    void shareCurrPhotoViaOtherApps();

    void showPhotoFullScreen(boolean show);

    void unlockPhotoSuccess(MediaObj photo);

}
