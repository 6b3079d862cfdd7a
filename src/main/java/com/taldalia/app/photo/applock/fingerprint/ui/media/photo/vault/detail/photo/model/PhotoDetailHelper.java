/*
 * Runs the three background operations available on a single vault photo (rotate, delete and
 * unlock) and reports their outcomes through a PhotosDetailResult listener supplied with
 * setGetPhotosDetailResult. Each operation first calls cancelTask, which cancels and drops any
 * held task, and then builds a new task. It attaches a listener that forwards the task's success
 * to the result listener, and executes the task with the photo. Delete and unlock wrap the photo
 * in a one-element list. The class also reads the album and the focused index from the launching
 * Intent and hands them straight to the listener. The listener should be set before any operation
 * starts, because only the load, delete and unlock paths check it for null.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.RotateImageTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.util.ArrayList;

public class PhotoDetailHelper {

    private static final String TAG = "PhotoDetailHelper";

    /**
     * Context handed to every task created here.
     */
    private Context mContext;

    /**
     * The rotate, delete and unlock tasks last started; cancelTask sets each to null again.
     */
    private RotateImageTask mRotateImageTask;

    private DeleteMediaFilesTask mDeleteFileTask;

    private UnlockMediaFileFromVaultTask mUnLockFileFromVaultTask;

    /**
     * Receiver of every outcome; in practice the presenter, which registers itself in
     * setPhotoDetailHelper.
     */
    private PhotosDetailResult mGetPhotoDetailResult;

    public PhotoDetailHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Cancels and forgets every held task, skipping null fields. Each operation calls this first,
     * so starting one operation stops any other still running. The presenter's onCancelTask also
     * calls it.
     */
    public void cancelTask() {
        if (mRotateImageTask != null) {
            mRotateImageTask.cancel(true);
            mRotateImageTask = null;
        }

        if (mUnLockFileFromVaultTask != null) {
            mUnLockFileFromVaultTask.cancel(true);
            mUnLockFileFromVaultTask = null;
        }

        if (mDeleteFileTask != null) {
            mDeleteFileTask.cancel(true);
            mDeleteFileTask = null;
        }
    }

    /**
     * Expects the album under "photo_album" and the index under "indexFocus", which defaults to 0
     * when absent. Nothing is reported when the intent is null, the album is missing or no
     * listener is set.
     */
    public void getAlbumAndPhotoFocusFromIntent(Intent intentData) {
        if (intentData != null) {
            MediaAlbum album = (MediaAlbum) intentData.getSerializableExtra("photo_album");
            int idFocus = intentData.getIntExtra("indexFocus", 0);
            AppLogger.d("idFocus: " + idFocus);

            if (album != null && mGetPhotoDetailResult != null) {
                mGetPhotoDetailResult.getPhotosComplete(album, idFocus);
            }
        }
    }

    /**
     * On success, the listener receives the same photo object that was passed in, so the presenter
     * can remove it from its list by equality.
     */
    public void removePhoto(final MediaObj photo) {
        cancelTask();
        mDeleteFileTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                if (mGetPhotoDetailResult != null) {
                    mGetPhotoDetailResult.removePhotoComplete(photo);
                }
            }
        }) ;

        ArrayList<MediaObj> photosRemove = new ArrayList<MediaObj>();
        photosRemove.add(photo);
        mDeleteFileTask.execute(photosRemove);
    }

    /**
     * A -90 degree turn. The task reports rotateSuccess for one photo and rotateAllSuccess for the
     * whole run; these map to reloadPhoto and reloadPhotos.
     */
    public void rotateLeftPhoto(MediaObj photo) {
        cancelTask();
        mRotateImageTask = new RotateImageTask(mContext, -90);
        mRotateImageTask.setRotateImageListener(new RotateImageTask.RotateImageListener() {
            @Override
            public void rotateAllSuccess() {
                mGetPhotoDetailResult.reloadPhotos();
            }

            @Override
            public void rotateSuccess(MediaObj photo) {
                mGetPhotoDetailResult.reloadPhoto(photo);
            }
        });
        mRotateImageTask.execute(photo);
    }

    /**
     * Same flow as rotateLeftPhoto, but with +90 degrees.
     */
    public void rotateRightPhoto(MediaObj photo) {
        cancelTask();
        mRotateImageTask = new RotateImageTask(mContext, 90);
        mRotateImageTask.setRotateImageListener(new RotateImageTask.RotateImageListener() {
            @Override
            public void rotateAllSuccess() {
                mGetPhotoDetailResult.reloadPhotos();
            }

            @Override
            public void rotateSuccess(MediaObj photo) {
                mGetPhotoDetailResult.reloadPhoto(photo);
            }
        });

        mRotateImageTask.execute(photo);
    }

    public void setGetPhotosDetailResult(PhotosDetailResult getPhotosDetailResult) {
        this.mGetPhotoDetailResult = getPhotosDetailResult;
    }

    /**
     * Single-photo unlock; on success, the original photo object is reported back so the presenter
     * can drop it from the pager.
     */
    public void unlockPhotoFromVault(final MediaObj photo) {
        cancelTask();
        mUnLockFileFromVaultTask = new UnlockMediaFileFromVaultTask(mContext);
        mUnLockFileFromVaultTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                if (mGetPhotoDetailResult != null) {
                    mGetPhotoDetailResult.unlockPhotoComplete(photo);
                }
            }
        });

        ArrayList<MediaObj> photosUnlock = new ArrayList<MediaObj>();
        photosUnlock.add(photo);
        mUnLockFileFromVaultTask.execute(photosUnlock);
    }
}
