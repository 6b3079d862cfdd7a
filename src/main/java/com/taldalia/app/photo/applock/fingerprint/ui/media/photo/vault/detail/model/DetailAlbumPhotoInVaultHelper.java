/*
 * Runs the album screen's delete and unlock operations on selected vault photos as tasks and
 * reports results through a GetPhotoAlbumInVaultResult listener. deletePhotos and unLockPhotos
 * each keep at most one task of their kind and cancel the previous one before starting the next.
 * cancelAllTasks stops both. getAlbumFromIntent reads the album passed under the "photo_album"
 * extra and hands it and its name to the listener straight away. Set the listener with
 * setGetPhotoAlbumInVaultResult before calling the other methods.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.model;

import android.content.Context;
import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.UnlockMediaFileFromVaultTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

public class DetailAlbumPhotoInVaultHelper {
  private static final String TAG = "DetailAlbumPhotoInVaultHelper";

  private DeleteMediaFilesTask mDeleteFilesTask;
  private UnlockMediaFileFromVaultTask unLockPhotosTask;
  private GetPhotoAlbumInVaultResult mGetPhotoAlbumInVaultResult;
  private Context mContext;

  public DetailAlbumPhotoInVaultHelper(Context mContext) {
    this.mContext = mContext;
  }

  /**
   * Each task is cancelled and its reference dropped, so a later delete or unlock call starts from
   * a clean slot.
   */
  public void cancelAllTasks() {
    if (mDeleteFilesTask != null) {
      mDeleteFilesTask.cancel(true);
      mDeleteFilesTask = null;
    }

    if (unLockPhotosTask != null) {
      unLockPhotosTask.cancel(true);
      unLockPhotosTask = null;
    }
  }

  public void deletePhotos(ArrayList<MediaObj> photosIsSelect) {
    // Only one delete runs at a time: a second call cancels the pending task and submits the new
    // selection instead.
    if (mDeleteFilesTask != null) {
      mDeleteFilesTask.cancel(true);
      mDeleteFilesTask = null;
    }
    mDeleteFilesTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
      @Override
      public void onSuccess() {
        // With no listener registered, a finished delete reports nothing.
        if (mGetPhotoAlbumInVaultResult != null) {
          mGetPhotoAlbumInVaultResult.deletePhotoSelectedComplete();
        }
      }
    });
    mDeleteFilesTask.execute(photosIsSelect);
  }

  public void getAlbumFromIntent(Intent intnet) {
    // A null intent, a missing extra or no listener all make this a no-op; otherwise onSuccess
    // fires before getAlbumNameComplete.
    if (intnet != null) {
      MediaAlbum photoAlbumSelected =
          (MediaAlbum) intnet.getSerializableExtra("photo_album");
      if (photoAlbumSelected != null && mGetPhotoAlbumInVaultResult != null) {
        mGetPhotoAlbumInVaultResult.onSuccess(photoAlbumSelected);
        mGetPhotoAlbumInVaultResult.getAlbumNameComplete(photoAlbumSelected.getName());
      }
    }
  }

  public void setGetPhotoAlbumInVaultResult(GetPhotoAlbumInVaultResult listener) {
    mGetPhotoAlbumInVaultResult = listener;
  }

  public void unLockPhotos(ArrayList<MediaObj> photosIsSelect) {
    // Same replace-the-previous-task rule as deletePhotos.
    if (unLockPhotosTask != null) {
      unLockPhotosTask.cancel(true);
      unLockPhotosTask = null;
    }
    unLockPhotosTask = new UnlockMediaFileFromVaultTask(mContext);
    unLockPhotosTask.setUnlockMediaFilesFromVaultListenter(
        new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
          @Override
          public void unlockAllPhotoSuccess() {
            mGetPhotoAlbumInVaultResult.unlockPhotoSelectedComplete();
          }
        });
    unLockPhotosTask.execute(photosIsSelect);
  }
}
