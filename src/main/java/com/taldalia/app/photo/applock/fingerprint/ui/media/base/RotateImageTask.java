/*
 * Rotates each given photo file in place on a background thread, behind a progress dialog that
 * touching outside does not close. doInBackground runs rotatePhoto for each item and publishes
 * each success, which onProgressUpdate passes to the listener on the UI thread. onPostExecute
 * closes the dialog and calls rotateAllSuccess only when the whole batch worked. Set the listener
 * before execute if callbacks are wanted; cancelling only closes the dialog.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Turns vault photos by the given degrees (90 right, -90 left) and writes them back to the same
 * file. The file's EXIF orientation is applied first, because the rewritten file carries none.
 */
public class RotateImageTask extends AsyncTask<MediaObj, MediaObj, Boolean> {
    private static final String TAG = "RotateImageTask";
    private Context mContext;
    private int mDegrees;
    private ProgressDialog mPrDialog;
    private RotateImageListener mListener;

    public RotateImageTask(Context context, int degrees) {
        this.mContext = context;
        this.mDegrees = degrees;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; mirrored or unknown orientations, and
     * any read failure, give 0, so the turn then uses mDegrees alone.
     */
    private static int exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The vault name keeps the original extension, which decides the format written back.
     */
    private static Bitmap.CompressFormat formatOf(String path) {
        // Locale.US keeps lower-casing stable in any device language; any other extension, or
        // none, is written as JPEG.
        String lowerPath = path.toLowerCase(Locale.US);
        if (lowerPath.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (lowerPath.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    private boolean rotatePhoto(MediaObj photo) {
        // A null photo or path counts as a failure for the batch rather than a crash.
        if (photo == null || photo.getUri() == null) {
            return false;
        }
        String path = photo.getUri();
        File file = new File(path);
        // Written to a temporary file first, so a failure leaves the photo as it was.
        File tmpFile = new File(file.getParentFile(), file.getName() + ".tmp");
        Bitmap source = null;
        Bitmap rotated = null;
        try {
            source = BitmapFactory.decodeFile(path);
            if (source == null) {
                return false;
            }
            Matrix matrix = new Matrix();
            // The EXIF turn and the user's turn are added: EXIF 90 plus a -90 left turn gives 0,
            // so the pixels keep their stored layout.
            matrix.postRotate(exifDegrees(path) + mDegrees);
            // With filter set to true the result is smoothed; a 90 or 270 degree turn swaps width
            // and height.
            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

            boolean written;
            try (FileOutputStream out = new FileOutputStream(tmpFile)) {
                // Quality 100 is the highest for JPEG and WEBP; PNG ignores it.
                written = rotated.compress(formatOf(path), 100, out);
            }
            if (!written || !tmpFile.renameTo(file)) {
                tmpFile.delete();
                return false;
            }
            // The size is read again because the re-encoded file usually has a different length.
            photo.setSize(file.length());
            return true;
        } catch (Exception | OutOfMemoryError e) {
            Log.e(TAG, "rotatePhoto: " + e.getMessage());
            tmpFile.delete();
            return false;
        } finally {
            // createBitmap can return the source itself when no turn is needed, so recycling both
            // would recycle one bitmap twice.
            if (rotated != null && rotated != source) {
                rotated.recycle();
            }
            if (source != null) {
                source.recycle();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.saving));
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    /**
     * True only if every photo was turned.
     */
    @Override
    protected Boolean doInBackground(MediaObj... photos) {
        if (photos == null) {
            return false;
        }
        boolean result = true;
        for (MediaObj photo : photos) {
            // Cancelling stops before the next photo and reports failure; photos already done stay
            // rotated.
            if (isCancelled()) {
                return false;
            }
            if (rotatePhoto(photo)) {
                // Each success reaches the listener on the UI thread, one photo at a time.
                publishProgress(photo);
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(MediaObj... values) {
        super.onProgressUpdate(values);
        if (mListener != null) {
            mListener.rotateSuccess(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // mPrDialog is set here, because onPreExecute always runs first.
        if (mPrDialog.isShowing()) {
            mPrDialog.dismiss();
        }
        // If any photo failed, the dialog closes without rotateAllSuccess; the listener has then
        // seen rotateSuccess only for the photos that worked.
        if (success && mListener != null) {
            mListener.rotateAllSuccess();
        }
    }

    @Override
    protected void onCancelled(Boolean success) {
        super.onCancelled(success);
        // After a cancel this runs in place of onPostExecute, so the dialog has to be closed here
        // too.
        if (mPrDialog != null && mPrDialog.isShowing()) {
            mPrDialog.dismiss();
        }
    }

    public void setRotateImageListener(RotateImageListener listener) {
        mListener = listener;
    }

    public interface RotateImageListener {
        void rotateAllSuccess();

        void rotateSuccess(MediaObj photo);
    }
}
