package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Moves the first list of vault items back to the folders they came from. A vault file lies in
 * .vault/<Base64 of the original folder>/<type>/<time>_VLTMX<type>_<original name>, so both the
 * folder and the name are read back from its path. The gallery is told about the old and the new
 * path afterwards.
 */
public class UnlockMediaFileFromVaultTask extends AsyncTask<ArrayList<? extends MediaObj>, MediaObj, Integer> {
    private static final String TAG = "UnlockMediaFromVault";
    private ProgressDialog mPrDialog;
    private Context mContext;
    private UnlockMediaFilesFromVaultListenter mListener;
    private int mCountFailed;

    public UnlockMediaFileFromVaultTask(Context context) {
        this.mContext = context;
    }

    /**
     * The original folder: the Base64 name of the album folder, two levels above the file.
     */
    private String originalFolderOf(File fileInVault) {
        File albumFolder = fileInVault.getParentFile() != null ? fileInVault.getParentFile().getParentFile() : null;
        if (albumFolder == null) {
            return "";
        }
        try {
            return FileManager.getNameOrginalFolderInGallery(albumFolder.getName());
        } catch (IllegalArgumentException e) {
            // Not a Base64 name: the item's own record of its folder is used instead.
            return "";
        }
    }

    /**
     * "name.jpg" is taken: "name(1).jpg", "name(2).jpg"... so nothing in the gallery is replaced.
     */
    private File freeFileIn(File folder, String name) {
        File dest = new File(folder, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; dest.exists(); i++) {
            dest = new File(folder, base + "(" + i + ")" + extension);
        }
        return dest;
    }

    private boolean copyFile(File src, File dest) {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copyFile: " + e.getMessage());
            // A half written copy must not stay behind.
            dest.delete();
            return false;
        }
    }

    /**
     * Rename first (no bytes copied); across file systems, copy and delete; a removable SD card
     * is written through the granted tree uri.
     */
    private boolean moveFileOutOfVault(MediaObj mediaObj) {
        if (mediaObj == null || TextUtils.isEmpty(mediaObj.getUri())) {
            return false;
        }
        File srcFile = new File(mediaObj.getUri());
        String originalFolder = originalFolderOf(srcFile);
        if (MyTextUtils.isEmpty(originalFolder)) {
            originalFolder = mediaObj.getOriginalFolderInGalleryPath();
        }
        if (MyTextUtils.isEmpty(originalFolder) || !srcFile.exists()) {
            return false;
        }
        File destFolder = new File(originalFolder);
        destFolder.mkdirs();
        File destFile = freeFileIn(destFolder, FileManager.getOldNameOfFileInVault(srcFile.getName()));
        AppLogger.d("unlock: " + srcFile.getAbsolutePath() + " -> " + destFile.getAbsolutePath());

        boolean moved = srcFile.renameTo(destFile);
        if (!moved && copyFile(srcFile, destFile)) {
            moved = srcFile.delete();
            if (!moved) {
                destFile.delete();
            }
        }
        if (!moved && !TextUtils.isEmpty(DataManager.getInstance(mContext).getTreeUri())) {
            moved = DeviceMediaManager.copyFileToSDCardV21(mContext, srcFile, destFolder.getAbsolutePath(), destFile.getName())
                    && srcFile.delete();
        }
        if (moved) {
            MediaScannerConnection.scanFile(mContext.getApplicationContext(),
                    new String[]{destFile.getAbsolutePath(), srcFile.getAbsolutePath()}, null, null);
        }
        return moved;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.status_please_waiting));
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    /**
     * Only the first list is read. Returns how many items were moved; the others are counted in
     * mCountFailed.
     */
    @Override
    protected Integer doInBackground(ArrayList<? extends MediaObj>... mediaItems) {
        if (mediaItems == null || mediaItems.length == 0 || mediaItems[0] == null) {
            return 0;
        }
        int countMoved = 0;
        for (MediaObj mediaObj : mediaItems[0]) {
            if (isCancelled()) {
                break;
            }
            if (moveFileOutOfVault(mediaObj)) {
                countMoved++;
                publishProgress(mediaObj);
            } else {
                mCountFailed++;
            }
        }
        return countMoved;
    }

    @Override
    protected void onProgressUpdate(MediaObj... values) {
        super.onProgressUpdate(values);
        mPrDialog.setMessage(MyTextUtils.format(mContext.getString(R.string.msg_move_item_success), values[0].getName()));
    }

    @Override
    protected void onPostExecute(Integer countMoved) {
        super.onPostExecute(countMoved);
        if (mPrDialog.isShowing()) {
            mPrDialog.dismiss();
        }
        if (mCountFailed > 0) {
            ToastUtils.show(R.string.please_try_again);
        }
        // Even a partly done move changes the album, so the screen reloads it.
        if (countMoved > 0 && mListener != null) {
            mListener.unlockAllPhotoSuccess();
        }
    }

    @Override
    protected void onCancelled(Integer countMoved) {
        super.onCancelled(countMoved);
        if (mPrDialog != null && mPrDialog.isShowing()) {
            mPrDialog.dismiss();
        }
    }

    public void setUnlockMediaFilesFromVaultListenter(UnlockMediaFilesFromVaultListenter listener) {
        mListener = listener;
    }

    public interface UnlockMediaFilesFromVaultListenter {
        void unlockAllPhotoSuccess();
    }
}
