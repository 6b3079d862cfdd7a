/*
 * Reports the app's data and cache sizes and clears either one, announcing each outcome through
 * one registered GetDataAndCacheSizeResult callback. Each callback fires synchronously on the
 * calling thread after the work is done, and is skipped when no callback is set. With a null
 * context, deleteCache and getAppDataAndCacheSize do nothing at all, not even a callback.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.clear_data.model;

import android.content.Context;

import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.io.File;

public class ClearDataAndCacheHelper {

    private static final String TAG = "ClearDataAndCacheHelper";
    private Context mContext;
    private GetDataAndCacheSizeResult mGetDataAndCacheSizeResult;

    public ClearDataAndCacheHelper(Context context) {
        mContext = context;
    }

    /**
     * Delegates the wipe to the data manager and then notifies; no result is checked, so the
     * success callback fires whenever the call returns normally.
     */
    public void clearDataApp() {
        ApplicationModules.getInstant().getDataManager().clearAllDataApp();

        if (mGetDataAndCacheSizeResult != null) {
            mGetDataAndCacheSizeResult.clearDataSuccess();
        }
    }

    public void deleteCache() {
        if (mContext != null) {
            // Only the internal cache directory is deleted, the directory itself included; the
            // external cache that getAppDataAndCacheSize counts is left alone.
            deleteDir(mContext.getCacheDir());

            if (mGetDataAndCacheSizeResult != null) {
                mGetDataAndCacheSizeResult.clearCacheSuccess();
            }
        }
    }

    /**
     * Deletes depth-first: a file is removed directly, a directory only after all its children.
     * Returns false for null or a missing path, stops at the first child that fails and leaves the
     * rest in place, and logs and returns false on any exception.
     */
    public boolean deleteDir(File dir) {
        try {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
                return dir.delete();
            } else if (dir != null && dir.isFile()) {
                return dir.delete();
            } else {
                return false;
            }
        } catch (Exception e) {
            AppLogger.d("deleteDir error: " + e.getMessage());
            return false;
        }
    }

    public void getAppDataAndCacheSize() {
        if (mContext != null) {
            // The cache total adds the internal and external cache directories, while the data
            // figure below is always 196 * 1024 = 200704 bytes, since Math.pow(2, 10) gives
            // 1024.0, which is cast to int.
            long sizeCache = FileManager.getDirSize(mContext.getCacheDir())
                    + FileManager.getDirSize(mContext.getExternalCacheDir());
            // Data size is reported as a fixed 196 KB
            long sizeData = 196 * (int) Math.pow(2, 10);
            if (mGetDataAndCacheSizeResult != null) {
                mGetDataAndCacheSizeResult.getDataAndCacheSizeSuccess(sizeData, sizeCache);
            }
        }

    }

    /**
     * Without this call no result reaches anyone; ClearDataAndCachePresenter registers itself here
     * in setClearDataAndCacheHelper.
     */
    public void setGetDataAndCacheSizeResult(GetDataAndCacheSizeResult getDataAndCacheSizeResult) {
        mGetDataAndCacheSizeResult = getDataAndCacheSizeResult;
    }
}
