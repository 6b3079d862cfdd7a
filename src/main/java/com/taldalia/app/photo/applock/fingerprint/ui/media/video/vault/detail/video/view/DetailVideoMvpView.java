/*
 * Screen operations the presenter calls: ask to confirm removal or unlock, show the list at an
 * index, show detail info, report success, share, toggle full screen and handle an empty list.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.view;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseMvpView;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.Vector;

public interface DetailVideoMvpView extends BaseMvpView {
    void confirmRemoveCurrVideo();

    void confirmUnlockCurrVideo();

    void displayVideos(Vector<MediaObj> videos, int mIdCurFocus);

    void emptyVideo();

    void loadDetailInfoVideo(MediaObj video);

    void removeVideoSuccess(MediaObj video);

    void shareCurrVideoViaOtherApps();

    void showVideoFullScreen(boolean isOpen);

    void unlockVideoSuccess(MediaObj video);
}
