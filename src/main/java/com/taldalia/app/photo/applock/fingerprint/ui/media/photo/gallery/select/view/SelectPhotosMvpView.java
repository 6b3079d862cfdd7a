/*
 * Operations that the select-photos presenter calls on its screen: setting the toolbar title,
 * showing an album's items, confirming leaving or moving, closing, returning to the vault and
 * reporting an empty selection.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface SelectPhotosMvpView extends BaseMvpView {

    void showTitleToolbar(String msg);

    void displayPhotosInAlbum(Vector<MediaObj> photos);

    void confirmOnBackPressed();

    void confirmMovePhotosToPrivateVault();

    void onFinish();

    void backToPrivatePhotoVault();

    void emptyPhotoNeedPrivate();
}
