/*
 * Lists the callbacks the select-videos presenter drives. They show an album's videos and the
 * toolbar title, confirm a move or report that nothing is picked, and leave the screen after a
 * move or a back press.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public interface SelectVideosMvpView extends BaseMvpView {

    void displayVideosInAlbum(ArrayList<MediaObj> listVideo);

    void showTitleToolBar(String title);

    void confirmMoveVideoToPrivateVault();

    void emptyVideoNeedPrivate();

    void backToPrivateVideoVault();

    void confirmOnBackPressed();

    void onFinish();
}
