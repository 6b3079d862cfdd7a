/*
 * Drives the video detail screen. It keeps the album's videos and the index being shown, forwards
 * requests to DetailVideoHelper, and handles the helper's callbacks by updating the list and
 * redisplaying it. setDetailVideoHelper must be called first, because it stores the helper and
 * registers the presenter as its listener. getAlbumAndVideoFocus must complete before navigation
 * or removal, since those read mVideos.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.presenter;

import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BasePresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.model.DetailVideoHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.model.VideoDetailResult;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.view.DetailVideoMvpView;

import java.util.Vector;

public class DetailVideoPresenter extends BasePresenter<DetailVideoMvpView> implements VideoDetailResult {
    private DetailVideoHelper mDetailVideoHelper;
    /**
     * Holds only the album's video items and stays null until the first getVideoComplete.
     */
    private Vector<MediaObj> mVideos;
    /**
     * Index into mVideos, not into the album's full list.
     */
    private int mIdCurFocus;
    /**
     * Starts false, so the first toggle requests full screen.
     */
    private boolean mIsShowVideoFullScreen;

    public void cancelAllTask() {
        mDetailVideoHelper.cancelTask();
    }

    public void confirmForRemoveCurrVideo() {
        getMvpView().confirmRemoveCurrVideo();
    }

    public void confirmUnlockCurrPhoto() {
        getMvpView().confirmUnlockCurrVideo();
    }

    public void getAlbumAndVideoFocus(Intent intent) {
        mDetailVideoHelper.getAlbumAndVideoFocusFromIntent(intent);
    }

    @Override
    public void getVideoComplete(MediaAlbum videoAlbum, int idFocus) {
        // The name is read before filtering because idFocus indexes the full album list. An index
        // outside that list throws here.
        String nameVideoFocus = videoAlbum.getMediaList().get(idFocus).getName();

        if (mVideos == null) {
            mVideos = new Vector<>();
        }
        mVideos.clear();
        for (MediaObj media : videoAlbum.getMediaList()) {
            if (media.isVideo()) {
                mVideos.add(media);
            }
        }

        // Map the focus index from the whole album to the video-only list
        for (MediaObj media : mVideos) {
            // Items are matched by name. For example, with an album of [photo, A, B] and idFocus
            // 2, the name is B, mVideos is [A, B], and the index becomes 1.
            if (media.getName().equals(nameVideoFocus)) {
                idFocus = mVideos.indexOf(media);
                break;
            }
        }

        mIdCurFocus = idFocus;
        getMvpView().displayVideos(mVideos, mIdCurFocus);
    }

    public void loadDetailVideo(MediaObj video) {
        getMvpView().loadDetailInfoVideo(video);
    }

    public void playNextVideo() {
        // The index stays put at the last video, for example at 2 of 3, yet the list is still
        // redisplayed.
        if (mIdCurFocus < mVideos.size() - 1) {
            mIdCurFocus++;
        }
        getMvpView().displayVideos(mVideos, mIdCurFocus);
    }

    public void playPrevVideo() {
        if (mIdCurFocus > 0) {
            mIdCurFocus--;
        }
        getMvpView().displayVideos(mVideos, mIdCurFocus);
    }

    public void removeVideo(MediaObj video) {
        mDetailVideoHelper.removeVideo(video);
    }

    @Override
    public void removeVideoComplete(MediaObj video) {
        // The view is told about the success before the list changes.
        getMvpView().removeVideoSuccess(video);
        removeVideoInAlbumAndRefreshView(video);
    }

    public void removeVideoInAlbumAndRefreshView(MediaObj video) {
        // After a removal, focus moves back one or stays at 0. For example, removing B from [A, B,
        // C] at index 1 shows A, and removing A at index 0 shows B.
        mVideos.remove(video);
        if (mVideos.isEmpty()) {
            getMvpView().emptyVideo();
        } else {
            playPrevVideo();
        }
    }

    public void setDetailVideoHelper(DetailVideoHelper videoHelper) {
        this.mDetailVideoHelper = videoHelper;
        this.mDetailVideoHelper.setVideoDetailResult(this);
    }

    public void shareVideoViaSocialApps() {
        getMvpView().shareCurrVideoViaOtherApps();
    }

    public void showVideoFullScreen() {
        // Each call flips the flag, so repeated calls alternate between entering and leaving full
        // screen.
        mIsShowVideoFullScreen = !mIsShowVideoFullScreen;

        getMvpView().showVideoFullScreen(mIsShowVideoFullScreen);
    }

    public void unlockVideo(MediaObj video) {
        mDetailVideoHelper.unlockVideoFromVault(video);
    }

    @Override
    public void unlockVideoComplete(MediaObj video) {
        getMvpView().unlockVideoSuccess(video);
        removeVideoInAlbumAndRefreshView(video);
    }
}
