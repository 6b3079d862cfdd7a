/*
 * Reads a vault video album from the launching intent and runs the background tasks that delete or
 * unlock chosen videos, reporting every result through one registered GetVideoAlbumInVaultResult
 * callback. The callback must be set with setGetVideoAlbumInVaultResult before getAlbumFromIntent
 * is called, or the album is silently dropped. Each task kind keeps at most one live instance:
 * starting a new delete or unlock cancels the previous one of that kind, and cancelAllTasks stops
 * both.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultHelper {

    private static final String TAG = DetailAlbumVideoInVaultHelper.class.getSimpleName();

    private Context mContext;
    /**
     * The unlock task currently running, or null; replaced on each unLockVideos call and cleared
     * by cancelAllTasks.
     */
    private UnlockMediaFileFromVaultTask unLockMediaFileTask;
    /**
     * The delete task currently running, or null; held so that a later delete or cancelAllTasks
     * can interrupt it.
     */
    private DeleteMediaFilesTask mDeleteFilesTask;
    private GetVideoAlbumInVaultResult mGetVideoAlbumInVaultResult;

    public DetailAlbumVideoInVaultHelper(Context context) {
        mContext = context;
    }

    /**
     * Cancels with interruption allowed and drops both references, so a later call finds nothing
     * left to cancel.
     */
    public void cancelAllTasks() {
        if (mDeleteFilesTask != null) {
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }
        if (unLockMediaFileTask != null) {
            unLockMediaFileTask.cancel(true);
            unLockMediaFileTask = null;
        }
    }

    /**
     * Cancels any earlier delete first, so only the newest batch can report completion.
     */
    public void deleteVideos(ArrayList<MediaObj> listVideo) {

        if (mDeleteFilesTask != null) {
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }

        // Forwards success to the callback only if one is registered, so a missing listener makes
        // the deletion finish quietly.
        DeleteMediaFilesTask.DeleteFilesListenter listener = new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                if (mGetVideoAlbumInVaultResult != null) {
                    mGetVideoAlbumInVaultResult.deleteVideoSelectedComplete();
                }
            }
        };

        mDeleteFilesTask = new DeleteMediaFilesTask(mContext, listener);
        mDeleteFilesTask.execute(listVideo);
    }

    /**
     * Does nothing if the intent is null, the extra named video_album is absent, or no callback is
     * set; otherwise reports the album first and then its name.
     */
    public void getAlbumFromIntent(Intent intent) {

        if (intent != null) {
            MediaAlbum videoAlbum = (MediaAlbum) intent.getSerializableExtra("video_album");
            if (videoAlbum != null && mGetVideoAlbumInVaultResult != null) {
                mGetVideoAlbumInVaultResult.onSuccess(videoAlbum);
                mGetVideoAlbumInVaultResult.getAlbumNameComplete(videoAlbum.getName());
            }
        }
    }

    public void setGetVideoAlbumInVaultResult(GetVideoAlbumInVaultResult getVideoAlbumInVaultResult) {
        mGetVideoAlbumInVaultResult = getVideoAlbumInVaultResult;
    }

    /**
     * Same pattern as deleteVideos: cancel the earlier unlock, then start a new task whose
     * completion is passed to the callback.
     */
    public void unLockVideos(ArrayList<MediaObj> listVideo) {

        if (unLockMediaFileTask != null) {
            unLockMediaFileTask.cancel(true);
            unLockMediaFileTask = null;
        }
        UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter listener = new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                mGetVideoAlbumInVaultResult.unlockVideoSelectedComplete();
            }
        };
        unLockMediaFileTask = new UnlockMediaFileFromVaultTask(mContext);
        unLockMediaFileTask.setUnlockMediaFilesFromVaultListenter(listener);
        unLockMediaFileTask.execute(listVideo);
    }
}
