/*
 * Copies intruder photos out of the app's storage into a public Pictures subfolder named "Intruder
 * selfie". It then asks the system media scanner to index the copies so they show up in the
 * gallery. It also creates the intruder folder inside the private vault. Each photo is copied on
 * its own, and the caller gets no result for any single copy.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class MediaHelper {
    private static final String TAG = "MediaHelper";

    public static void copyIntruderPhotoToGallery(Vector<MediaObj> mediaObjs) {
        // Copies run one after another on the calling thread; a failed copy is logged and the loop
        // goes on.
        for (int i = 0; i < mediaObjs.size(); i++) {
            copyIntruderPhotoToGallery(mediaObjs.get(i));
        }
    }

    private static boolean copyIntruderPhotoToGallery(MediaObj mediaObj) {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File mFile = new File(path, "Intruder selfie");
        String newPathPhoto = mFile.getAbsolutePath();
        new File(newPathPhoto).mkdirs();
        String pathSrc = mediaObj.getUri();
        // The file keeps its real name, so a photo whose name already exists in the folder
        // overwrites the earlier copy.
        String pathDest = newPathPhoto + "/" + mediaObj.getRealName();
        AppLogger.d("outPut path: " + pathDest);
        try (InputStream in = new FileInputStream(pathSrc);
             OutputStream out = new FileOutputStream(pathDest)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // These explicit closes repeat what try-with-resources does on exit; closing these
            // file streams a second time has no effect.
            in.close();
            out.flush();
            out.close();

            File srcFile = new File(pathSrc);
            sendBroadCastRefreshGallery(srcFile);

            File destFile = new File(pathDest);
            sendBroadCastRefreshGallery(destFile);
            return true;
        } catch (FileNotFoundException e) {
            Log.e(TAG, " FileNotFoundException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exeption: " + e.getMessage());
        }
        // Any exception, including one partway through the loop, ends here with false, and a
        // partly written destination file is left in place.
        return false;
    }

    public static void createPrivateIntruderFolder() {
        File dirIntruderFolder = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/"));
        dirIntruderFolder.mkdirs();
    }

    public static void sendBroadCastRefreshGallery(File file) {
        Intent mediaScanIntent;
        // On KitKat and later only the given file is scanned; older releases get a media-mounted
        // broadcast for the whole external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            BaseApplication.getInstance().sendBroadcast(mediaScanIntent);
        } else {
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            BaseApplication.getInstance().sendBroadcast(mediaScanIntent);
        }
    }
}
