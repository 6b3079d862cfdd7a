/*
 * Reads a media album from an intent extra and moves a list of videos into the vault on a
 * background task, reporting every outcome to one result listener. The listener must be set before
 * getAlbumFromIntent or moveVideosToPrivateVault runs, since the callbacks use it without a null
 * check. Only one move task is held at a time: starting a new move cancels the previous one first,
 * and onCancelTask can also be called on its own, for example when the screen closes.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.MoveMediaFilesToVaultTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class SelectVideosHelper {
    private static final String TAG = "SelectVideosHelper";

    private Context mContext;
    private String mNameAlbum;
    private MoveMediaFilesToVaultTask moveVideoToVaultTask;

    private GetAlbumVideoAndMoveToVaultResult mGetAlbumVideoAndMoveToVaultResult;

    public void setGetAlbumVideoAndMoveToVaultResult(GetAlbumVideoAndMoveToVaultResult getAlbumVideoAndMoveToVaultResult) {
        mGetAlbumVideoAndMoveToVaultResult = getAlbumVideoAndMoveToVaultResult;
    }

    public SelectVideosHelper(Context context) {
        mContext = context;
    }

    /**
     * Reports the album name first and then the album itself. Does nothing when the intent is null
     * or has no "video_album" extra.
     */
    public void getAlbumFromIntent(Intent intent) {
        if (intent != null) {
            MediaAlbum mediaAlbum = (MediaAlbum) intent.getSerializableExtra("video_album");
            if (mediaAlbum != null) {
                mNameAlbum = mediaAlbum.getName();
                mGetAlbumVideoAndMoveToVaultResult.getAlbumNameComplete(mNameAlbum);
                mGetAlbumVideoAndMoveToVaultResult.onSuccess(mediaAlbum);
            }
        }
    }

    public void moveVideosToPrivateVault(ArrayList<MediaObj> listVideo) {

        // Cancels any earlier move so that only the newest task runs and calls back.
        onCancelTask();

        moveVideoToVaultTask = new MoveMediaFilesToVaultTask(mContext);
        moveVideoToVaultTask.setMoveMediaFilesListener(new MoveMediaFilesToVaultTask.MoveMediaFilesListener() {
            @Override
            public void onMoveAllSuccess(boolean success) {
                if (success) {
                    mGetAlbumVideoAndMoveToVaultResult.moveAllVideoToVaultSuccess();
                } else {
                    mGetAlbumVideoAndMoveToVaultResult.moveAllVideoToVaultFailed();
                }

            }
        });
        moveVideoToVaultTask.execute(listVideo);

    }

    /**
     * cancel(true) also asks the task's worker thread to stop. Clearing the field makes a second
     * call do nothing.
     */
    public void onCancelTask() {
        if (moveVideoToVaultTask != null) {
            moveVideoToVaultTask.cancel(true);
            moveVideoToVaultTask = null;
        }

    }
}
