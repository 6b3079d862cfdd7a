/*
 * Runs the delete and unlock-from-vault work for one video as background tasks and reports each
 * outcome through a VideoDetailResult registered with setVideoDetailResult. It also reads the
 * album and focus index from the launching intent and passes them to that listener. Only one task
 * is kept at a time, because each new operation first calls cancelTask, which cancels and forgets
 * any running task. When no listener is set, results and intent data are dropped silently.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.util.ArrayList;

public class DetailVideoHelper {
    private static final String TAG = "DetailVideoHelper";
    private Context mContext;
    /**
     * Receiver of all outcomes; if it is null, every callback here is skipped.
     */
    private VideoDetailResult mVideoDetailResult;

    private DeleteMediaFilesTask mDeleteFileTask;
    private UnlockMediaFileFromVaultTask mUnLockFileFromVaultTask;

    public DetailVideoHelper(Context context) {
        this.mContext = context;
    }

    /**
     * cancel(true) allows the running task to be interrupted, and nulling the field keeps a later
     * call from cancelling the same task again.
     */
    public void cancelTask() {
        if (mUnLockFileFromVaultTask != null) {
            mUnLockFileFromVaultTask.cancel(true);
            mUnLockFileFromVaultTask = null;
        }
        if (mDeleteFileTask != null) {
            mDeleteFileTask.cancel(true);
            mDeleteFileTask = null;
        }
    }

    public void getAlbumAndVideoFocusFromIntent(Intent intent) {
        if (intent != null) {
            MediaAlbum videoAlbum = ((MediaAlbum) intent.getSerializableExtra("video_album"));
            // Defaults to 0 when the extra is absent. The value indexes the album's full media
            // list, which the presenter then maps to a video-only list.
            int idFocus = intent.getIntExtra("indexFocus", 0);
            AppLogger.d("idFocus: " + idFocus);

            // With no album extra or no listener nothing is reported, so the screen receives no
            // videos.
            if (videoAlbum != null && mVideoDetailResult != null) {
                mVideoDetailResult.getVideoComplete(videoAlbum, idFocus);
            }
        }
    }

    public void removeVideo(final MediaObj video) {
        // Starting a delete cancels any unlock still in progress, and the reverse holds for
        // unlockVideoFromVault.
        cancelTask();
        mDeleteFileTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                if (mVideoDetailResult != null)
                    mVideoDetailResult.removeVideoComplete(video);
            }
        });

        // The task takes a list of media, so the single video is wrapped in a one-element list.
        ArrayList<MediaObj> mediaObjs = new ArrayList<>();
        mediaObjs.add(video);
        mDeleteFileTask.execute(mediaObjs);
    }

    public void setVideoDetailResult(VideoDetailResult mVideoDetailResult) {
        this.mVideoDetailResult = mVideoDetailResult;
    }

    public void unlockVideoFromVault(final MediaObj video) {
        cancelTask();
        mUnLockFileFromVaultTask = new UnlockMediaFileFromVaultTask(mContext);
        mUnLockFileFromVaultTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                if (mVideoDetailResult != null)
                    mVideoDetailResult.unlockVideoComplete(video);
            }
        });

        ArrayList<MediaObj> mediaObjs = new ArrayList<>();
        mediaObjs.add(video);
        mUnLockFileFromVaultTask.execute(mediaObjs);
    }
}
