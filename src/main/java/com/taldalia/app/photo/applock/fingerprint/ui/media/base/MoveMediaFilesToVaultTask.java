/*
 * Moves a list of media items into per-album folders of the private vault on a background thread,
 * then tells a listener whether every item moved. Each item is first renamed into place; if that
 * fails, it is copied byte by byte and the source is deleted. Each moved item is published as
 * progress, so the dialog created in onPreExecute shows its name. Both old and new paths are sent
 * to the media scanner.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Type arguments: the input is an ArrayList of items, progress carries one moved item, and the
 * result is true only if no item failed.
 */
public class MoveMediaFilesToVaultTask extends AsyncTask<ArrayList<? extends MediaObj>, MediaObj, Boolean> {
    private static final String TAG = "MoveMediaToVaultTask";
    private DataManager mDataManager;
    private ProgressDialog mPrDialog;
    private Context mContext;
    private MoveMediaFilesListener mListener;

    public MoveMediaFilesToVaultTask(Context context) {
        this.mContext = context;
        mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    /**
     * Copy-and-delete path, used when a rename is not possible. A null item counts as moved.
     */
    private boolean moveFileToPhotoVault(MediaObj mediaObj, String pathToVault) {
        if (mediaObj == null) {
            return true;
        }
        //create folder
        File file = new File(pathToVault);
        file.mkdirs();
        //Copy old file to new file
        String pathSrc = mediaObj.getUri();
        String pathDest = pathToVault + FileManager.newNameFileInVault(mediaObj);
        AppLogger.d("outPut: " + pathDest);
        try (InputStream in = new FileInputStream(pathSrc);
             OutputStream out = new FileOutputStream(pathDest)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();

            File srcFile = new File(pathSrc);
            // The result of this second delete attempt is not checked; the method returns true
            // once the copy has finished.
            if (!srcFile.delete()) {
                DeviceMediaManager.deleteFileV21(mContext, srcFile);
            }
            // Scanning the old path lets the scanner drop the original, and scanning the new path
            // registers the file where it now lives.
            sendBroadCastRefreshGallery(new File(pathSrc));
            sendBroadCastRefreshGallery(new File(pathDest));
            return true;
        } catch (FileNotFoundException e) {
            Log.e(TAG, " FileNotFoundException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exeption: " + e.getMessage());
        }
        return false;
    }

    /**
     * File.renameTo returns false instead of throwing when it cannot move the file, for example
     * across file systems. moveMediaFiles then falls back to the copying method.
     */
    private boolean moveFileToPhotoVaultFast(MediaObj mediaObj, String pathToVault) {
        if (mediaObj == null) {
            return true;
        }
        //create folder
        File file = new File(pathToVault);
        file.mkdirs();
        String pathSrc = mediaObj.getUri();
        String pathDest = pathToVault + FileManager.newNameFileInVault(mediaObj);

        File srcFile = new File(pathSrc);
        File destFile = new File(pathDest);
        // rename - move file
        if (srcFile.renameTo(destFile)) {
            AppLogger.d("2 test: File is moved successful!");
            sendBroadCastRefreshGallery(new File(pathSrc));
            sendBroadCastRefreshGallery(new File(pathDest));
            return true;
        } else {
            AppLogger.d("2 test: File is failed to move");
            return false;
        }
    }

    private void sendBroadCastRefreshGallery(File file) {
        Intent mediaScanIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        } else {
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            mContext.sendBroadcast(mediaScanIntent);
        }
    }

    protected Boolean moveMediaFiles(ArrayList<? extends MediaObj>... mediaItems) {
        // Only the first list passed to execute is used; a null argument array or a null first
        // list ends the task with false before the loop.
        if (mediaItems == null || mediaItems[0] == null) {
            return false;
        }
        // This starts true and can only be cleared, so an empty list returns true. Example: with
        // three items where the second fails both ways, progress is published for the first and
        // third, and the result is false.
        boolean result = true;
        ArrayList<? extends MediaObj> mediaObjs = mediaItems[0];
        for (MediaObj mediaObj : mediaObjs) {
            // Each item gets its own vault folder path, built from a folder name derived from the
            // item and from the item's file type.
            String pathVault = FileManager.pathAlbumMediaVaultFolder(FileManager.newNameFolderInVault(mediaObj), mediaObj.getFileType());
            boolean kq = moveFileToPhotoVaultFast(mediaObj, pathVault);
            if (!kq) {
                kq = moveFileToPhotoVault(mediaObj, pathVault);
            }
            AppLogger.d("move: " + mediaObj.getId() + " | " + mediaObj.getName() + " result: " + kq);
            // Progress is published only for items that actually moved.
            if (kq) {
                publishProgress(mediaObj);
            } else {
                result = false;
            }
        }
        return result;
    }

    protected void onMoveFinished(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // mPrDialog is set in onPreExecute, which AsyncTask runs before this method.
        mPrDialog.dismiss();
        if (mListener != null) {
            // The listener always receives the aggregate flag, so it is called with false when any
            // item failed.
            mListener.onMoveAllSuccess(aBoolean);
        }
    }

    protected void reportProgress(MediaObj... mediaItems) {
        super.onProgressUpdate(mediaItems);
        // publishProgress passes one item per call, so index 0 is the item just moved.
        mPrDialog.setMessage(MyTextUtils.format(mContext.getString(R.string.msg_move_item_success), mediaItems[0].getName()));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.msg_start_move_media));
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    @Override
    protected Boolean doInBackground(ArrayList<? extends MediaObj>... params) {
        return moveMediaFiles(params);
    }

    @Override
    protected void onProgressUpdate(MediaObj... values) {
        reportProgress(values);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onMoveFinished(aBoolean);
    }

    public void setMoveMediaFilesListener(MoveMediaFilesListener listener) {
        mListener = listener;
    }

    public interface MoveMediaFilesListener {
        void onMoveAllSuccess(boolean success);
    }
}
