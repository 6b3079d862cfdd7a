/*
 * Takes a front-camera photo and stores it as a JPEG in a private vault folder. capture drops
 * requests that come within two seconds of the last one, shows the surface and runs capture2 on a
 * background task. capture2 opens the front camera if none is given, starts a preview on the
 * surface and calls takePicture. Its callback hides the surface, releases the camera and saves the
 * bytes on another background task. savePicture writes the JPEG, reads its EXIF orientation,
 * rotates the decoded bitmap, overwrites the file and asks the gallery to refresh.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.MediaHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelfieHelper {
    private static final int DELAY_BETWEEN_TWO_CAPTURE = 2;
    /**
     * Time in ms of the last accepted capture request. Starting at 0 lets the first request pass
     * the throttle.
     */
    private static long timeTake = 0;

    /**
     * Passes UnlockAppView's selfie request on to capture with the context given at construction.
     * The no-argument constructor leaves mContext null, and that null is what capture receives.
     */
    public static class CaptureRequestHandler implements UnlockAppView.OnSelfieCaptureRequest {
        private Context mContext;

        public CaptureRequestHandler(Context mContext) {
            this.mContext = mContext;
        }

        public CaptureRequestHandler() {
        }

        public void onSelfieCaptureRequest(Camera camera, SurfaceView surfaceView) {
            SelfieHelper.capture(this.mContext, camera, surfaceView);
        }
    }

    /**
     * Runs capture2 off the main thread. Any exception, including the RuntimeException capture2
     * rethrows after releasing a camera it opened, is logged here and not rethrown.
     */
    public static class TakeCaptureTask extends AsyncTask<Void, Void, Void> {
        Context context;
        Camera camera;
        SurfaceView view;

        public TakeCaptureTask(Context context, Camera camera, SurfaceView surfaceView) {
            this.context = context;
            this.camera = camera;
            this.view = surfaceView;
        }

        protected Void doInBackground(Void... params) {
            try {
                SelfieHelper.capture2(this.context, this.camera, this.view);
            } catch (Exception e) {
                AppLogger.d("TakeCaptureTask error: " + e.getMessage());
            }
            return null;
        }
    }

    /**
     * A request goes ahead only if more than 2000 ms passed since the last accepted one. With
     * timeTake at 10000, a call at 11500 is dropped, and one at 12001 proceeds and sets timeTake
     * to 12001. The time is stored before the task runs, so a capture that fails still blocks
     * requests for the next two seconds.
     */
    public static void capture(Context context, Camera camera, SurfaceView surfaceView) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - timeTake > TimeSpan.fromSeconds(2)) {
            timeTake = currentTimeMillis;
            if (surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
            }
            new TakeCaptureTask(context, camera, surfaceView).execute();
        }
    }

    /**
     * When camera is null, this method opens the front camera and releases it itself if setup
     * fails. After a successful takePicture call, the picture callback releases whichever camera
     * was used, including one passed in by the caller. An IOException from setPreviewDisplay is
     * logged and dropped. A RuntimeException is rethrown after the release.
     */
    public static void capture2(Context context, Camera camera, SurfaceView surfaceView) {
        Camera openedCamera = null;
        if (camera == null) {
            camera = checkDeviceCamera();
            openedCamera = camera;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            takePicture(context, camera, surfaceView);
        } catch (IOException e) {
            DebugLog.logD("SelfieHelper capture", e.getMessage());
            ThrowableExtension.printStackTrace(e);
            if (openedCamera != null) {
                openedCamera.release();
            }
        } catch (RuntimeException e) {
            if (openedCamera != null) {
                openedCamera.release();
            }
            throw e;
        }
    }

    /**
     * Returns the opened front camera, or null when Camera.open throws, with the error printed.
     */
    public static Camera checkDeviceCamera() {
        Camera camera;
        try {
            camera = Camera.open(findFrontFacingCamera());
            try {
                DebugLog.logD("SelfieHelper checkDeviceCamera", "open");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                DebugLog.logD("SelfieHelper checkDeviceCamera", "error");
                return camera;
            }
        } catch (Exception e2) {
            camera = null;
            ThrowableExtension.printStackTrace(e2);
            DebugLog.logD("SelfieHelper checkDeviceCamera", "error");
            return camera;
        }
        return camera;
    }

    private static int findFrontFacingCamera() {
        int i = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        while (i < numberOfCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            // The first front camera wins, and -1 is returned when none exists.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Log.d("MainHomeActivity", "Camera found");
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * The folder path comes from FileManager.pathPrivateVaultFolder; savePicture creates the
     * folder when it is missing.
     */
    private static File getDir() {
        return new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/Intruder selfie"));
    }

    /**
     * Turns the camera's sensor orientation and the screen rotation into a display angle. For a
     * front camera with orientation 270 on a screen at ROTATION_90: (270 + 90) % 360 = 0, then
     * (360 - 0) % 360 = 0. A back camera with orientation 90 at ROTATION_90 gives (90 - 90 + 360)
     * % 360 = 0. The cast requires the context to be an Activity.
     */
    private int getDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int degrees = 0;
        switch (((Activity) context).getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - ((cameraInfo.orientation + degrees) % 360)) % 360 : ((cameraInfo.orientation - degrees) + 360) % 360;
    }

    /**
     * Applies 360 - degrees, so 90 turns the bitmap by 270. The final true enables bitmap
     * filtering for smoother scaling.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(360 - degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Takes the camera's JPEG bytes. When any step throws, the message is logged and the stream is
     * closed, and whatever was already written stays in the file.
     */
    public static void savePicture(Context context, byte[] jpeg) {
        DebugLog.logD("SelfieHelper savePicture");
        File dir = getDir();
        if (dir.exists() || dir.mkdirs()) {
            // The name has one-second resolution and a 24-hour hour field. The 2-second throttle
            // in capture() keeps calls more than one second apart, so names don't repeat.
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            File file = new File(dir.getPath() + File.separator + "Picture_" + time + ".jpg");
            FileOutputStream fileOutputStream = null;
            try {
                // The camera's JPEG is written first, so that its EXIF orientation can be read
                // from the file; the rotated picture then replaces it.
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(jpeg);
                fileOutputStream.close();
                // Decoded from the original bytes, not from the file, so the rotation starts from
                // the camera's own image.
                Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                ExifInterface exifInterface = new ExifInterface(file.toString());
                Log.d("EXIF value", exifInterface.getAttribute("Orientation"));
                // An EXIF value of "6" asks for 270, which rotate turns into a 90-degree matrix
                // turn. "8" gives a 270-degree turn, "3" gives 180, and "0" is handled like "8".
                // Any other value, such as "1", keeps the bitmap as decoded. When the tag is
                // absent the lookup returns null, the steps above throw, and the first, unrotated
                // file stays in place.
                if (exifInterface.getAttribute("Orientation").equalsIgnoreCase("6")) {
                    picture = rotate(picture, 270);
                } else if (exifInterface.getAttribute("Orientation").equalsIgnoreCase("8")) {
                    picture = rotate(picture, 90);
                } else if (exifInterface.getAttribute("Orientation").equalsIgnoreCase("3")) {
                    picture = rotate(picture, 180);
                } else if (exifInterface.getAttribute("Orientation").equalsIgnoreCase("0")) {
                    picture = rotate(picture, 90);
                }
                // A new FileOutputStream on the same path truncates the file, so the picture,
                // compressed at quality 100, replaces the bytes written above.
                fileOutputStream = new FileOutputStream(file);
                boolean compress = picture.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                Log.d("Info", "" + compress);
                // Tells the gallery about the new file so it appears without a rescan.
                MediaHelper.sendBroadCastRefreshGallery(file);
                DebugLog.logD("SelfieHelper savePicture saved");
            } catch (Exception e) {
                DebugLog.logD("SelfieHelper savePicture failed", e.getMessage());
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e2) {
                    }
                }
            }
        } else {
            Log.d("MainHomeActivity", "Can't create directory to save image.");
        }
    }

    /**
     * Passes only a JPEG callback; the shutter and raw callbacks are null. The camera is released
     * inside the callback before saving begins. Decoding, rotating and writing then run on
     * AsyncTask's shared executor, away from the callback's thread.
     */
    private static void takePicture(final Context context, Camera camera, final SurfaceView surfaceView) {
        DebugLog.logD("SelfieHelper takePicture");
        camera.takePicture(null, null, new Camera.PictureCallback() {
            public void onPictureTaken(final byte[] jpeg, Camera camera) {
                if (surfaceView != null) {
                    // Hides the preview that capture() made visible.
                    surfaceView.setVisibility(View.INVISIBLE);
                }
                camera.release();
                AsyncTask.execute(new Runnable() {
                    public void run() {
                        SelfieHelper.savePicture(context, jpeg);
                    }
                });
            }
        });
    }
}
