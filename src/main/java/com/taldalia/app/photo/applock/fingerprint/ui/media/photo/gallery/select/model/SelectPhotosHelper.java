/*
 * Reads the chosen album from an Intent and runs the move of selected media into the vault,
 * reporting both through a GetAlbumAndMoveToVaultResult. That callback must be set before
 * getAlbumFromIntent or movePhotosToPrivateVault is used, since both call it. Only one move task
 * is held at a time; starting a new move cancels the previous one.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.MoveMediaFilesToVaultTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class SelectPhotosHelper {

    public static final String TAG = "SelectPhotosHelper";

    private Context mContext;

    /**
     * Name of the last album read from an Intent; it is set only when the photo_album extra is
     * present.
     */
    private String mNameAlbum;

    private DataManager mDataManager;

    private GetAlbumAndMoveToVaultResult mGetAlbumAndMoveToVaultResult;

    private MoveMediaFilesToVaultTask movePhotosTask;

    public SelectPhotosHelper(Context pContext) {
        this.mContext = pContext;
        mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    public void setGetAlbumFromIntentResult(GetAlbumAndMoveToVaultResult pGetAlbumAndMoveToVaultResult) {
        this.mGetAlbumAndMoveToVaultResult = pGetAlbumAndMoveToVaultResult;
    }

    public void getAlbumFromIntent(Intent pIntent) {
        // A null Intent or a missing photo_album extra produces no callback at all. When the album
        // is found, the name is reported before the album itself.
        if (pIntent != null) {
            MediaAlbum photoAlbum = (MediaAlbum) pIntent.getSerializableExtra("photo_album");
            if (photoAlbum != null) {
                mNameAlbum = photoAlbum.getName();
                mGetAlbumAndMoveToVaultResult.getAlbumNameComplete(mNameAlbum);
                mGetAlbumAndMoveToVaultResult.onSuccess(photoAlbum);
            }
        }
    }

    public void movePhotosToPrivateVault(ArrayList<MediaObj> pLstPhotoNeedPrivate) {
        // Any earlier move is cancelled and dropped so only one move task is held at a time.
        onCancelTask();

        movePhotosTask = new MoveMediaFilesToVaultTask(mContext);
        movePhotosTask.setMoveMediaFilesListener(new MoveMediaFilesToVaultTask.MoveMediaFilesListener() {
            @Override
            public void onMoveAllSuccess(boolean pResult) {
                // The task reports one boolean for the whole batch, which maps to either success
                // or failure with no per-item detail.
                if (pResult) {
                    mGetAlbumAndMoveToVaultResult.moveAllPhotoToVaultSuccess();
                } else {
                    mGetAlbumAndMoveToVaultResult.moveAllPhotoToVaultFailed();
                }
            }
        });

        movePhotosTask.execute(pLstPhotoNeedPrivate);
    }

    /**
     * The field is cleared after cancelling, so calling this again does nothing until a new move
     * starts.
     */
    public void onCancelTask() {
        if (movePhotosTask != null) {
            movePhotosTask.cancel(true);
            movePhotosTask = null;
        }
    }
}
