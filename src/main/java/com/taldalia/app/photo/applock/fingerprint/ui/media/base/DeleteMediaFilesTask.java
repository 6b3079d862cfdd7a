/*
 * Deletes a list of media files on a background thread while a progress dialog names the item just
 * removed, then notifies a listener. onPreExecute creates and shows the dialog. doInBackground
 * deletes each file, asks the media scanner to refresh and publishes the file name.
 * onProgressUpdate rewrites the dialog message, and onPostExecute dismisses the dialog and calls
 * onSuccess. The Context must be able to show a dialog. The protected helpers use mPrDialog, so
 * they depend on onPreExecute having created it.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Note: Async task help delete items in album
 */

public class DeleteMediaFilesTask extends AsyncTask<ArrayList<? extends MediaObj>, String , Void>{
    private static final String TAG = DeleteMediaFilesTask.class.getSimpleName();
    private ProgressDialog mPrDialog;
    private Context mContext;
    private DeleteFilesListenter mListenter;
    private DataManager mDataManager;

    public DeleteMediaFilesTask(Context context, DeleteFilesListenter listenter){
        this.mContext = context;
        this.mListenter = listenter;
        mDataManager = ApplicationModules.getInstant().getDataManager();
    }

    @Override
    protected Void doInBackground(ArrayList<? extends MediaObj>... arrays) {
        return deleteMediaFiles(arrays);
    }

    protected Void deleteMediaFiles(ArrayList<? extends MediaObj>[] arrays) {
        // Only the first list is processed. For a null input nothing is deleted, but onPostExecute
        // still dismisses the dialog and reports success.
        if(arrays == null || arrays[0] == null){
            return null;
        }
        for (MediaObj mediaObj : arrays[0]) {
            File fileSource = new File(mediaObj.getUri());
            fileSource.delete();
            // The scan broadcast and the progress update are sent for every item, whether or not
            // the delete succeeded.
            sendBroadCastRefreshGallery(fileSource);
            // publishProgress hands the name to onProgressUpdate on the main thread.
            publishProgress(mediaObj.getName());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyDeleteFinished(result);
    }

    protected void notifyDeleteFinished(Void result) {
        super.onPostExecute(result);
        // The dialog is dismissed before onSuccess runs, so the listener runs with the dialog
        // already closed.
        mPrDialog.dismiss();
        if(mListenter != null){
            mListenter.onSuccess();
        }
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.msg_start_delete_media));
        // A tap outside the dialog won't close it, but the back key still can, since the dialog
        // stays cancelable.
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... values) {
       showDeleteProgress(values);
    }

    protected void showDeleteProgress(String[] values) {
        super.onProgressUpdate(values);
        // values[0] is the name passed to publishProgress, inserted into the localized format
        // string.
        mPrDialog.setMessage(MyTextUtils.format(mContext.getString(R.string.msg_deleting_item_success), values[0]));
    }

    //ask the system to rescan media so the gallery reflects the deleted file
    private void sendBroadCastRefreshGallery(File file) {
        Intent mediaScanIntent;
        // On newer versions only the deleted file's URI is rescanned. Older devices get a mount
        // broadcast for the whole external storage directory instead.
        if (Build.VERSION.SDK_INT >= 19) { //For Android 4.4 and newer
            mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.mContext.sendBroadcast(mediaScanIntent);
        } else { //For older devices
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            this.mContext.sendBroadcast(mediaScanIntent);
        }
    }

    public interface DeleteFilesListenter{
        void onSuccess();
    }
}
