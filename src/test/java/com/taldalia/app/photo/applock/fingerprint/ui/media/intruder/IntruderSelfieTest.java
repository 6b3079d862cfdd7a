/*
 * Tests the intruder selfie through StartupActivity, SelfieHelper.savePicture and
 * IntruderManagerActivity. The PhoneCamera shadow replaces Camera.takePicture, so the JPEG held in
 * its static field reaches the callback through the main looper. setUp registers a back camera at
 * id 0 and a front camera at id 1, and fills that field with an 8x6 JPEG. Photos are read back by
 * listing the vault's intruder folder, and photos() treats a missing folder as empty. Tests that
 * change the default time zone rely on tearDown to restore the zone saved when the test instance
 * was created.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.intruder;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.SelfieHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.taldalia.app.photo.applock.fingerprint.host.Driver.open;
import static com.taldalia.app.photo.applock.fingerprint.host.Driver.waitFor;
import static com.taldalia.app.photo.applock.fingerprint.host.Driver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Intruder selfie: wrong inputs on the unlock screen, the front camera's picture in the vault's
 * .intruder folder, and the intruder manager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = IntruderSelfieTest.PhoneCamera.class)
public class IntruderSelfieTest {

    /**
     * The phone's camera: like android.hardware.Camera opened on a thread without a looper, it
     * hands its JPEG to the main thread.
     */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        /**
         * The bytes every takePicture delivers; static because Robolectric creates shadow
         * instances itself, so tests set it through the class.
         */
        static byte[] jpeg;
        @RealObject
        Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // Posted, not called inline, so the callback runs on the main thread and only when the
            // test idles the looper; the shutter and raw callbacks are never called.
            new Handler(Looper.getMainLooper()).post(() -> jpegCallback.onPictureTaken(jpeg, camera));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder where saved selfies land; photos() lists it.
     */
    private final File intruderDir = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/Intruder selfie"));
    /**
     * Captured when the instance is created, before any test changes the zone, so tearDown can put
     * it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        App.setUp(1, "1,2,3,4");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera ids follow this registration, so a lookup for the front-facing camera finds it at
        // id 1.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        PhoneCamera.jpeg = cameraJpeg();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void threeWrongPasscodesTakeOnePhotoThatTheManagerListsAndDeletes() throws Exception {
        // Turns on capture for an incorrect password in the theme preferences before the unlock
        // screen starts.
        PreferencesThemeHelper.getInstance(app).saveBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", true);

        StartupActivity unlock = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle();
        View keypad = unlock.findViewById(R.id.pv_passcode_view);
        // Three wrong passcodes of four 5s each, idling after every digit so each press is
        // handled; these three tries must yield exactly one photo.
        for (int i = 0; i < 3; i++) {
            for (int digit = 0; digit < 4; digit++) {
                withText(keypad, "5").performClick();
                idle();
            }
        }
        // Waits for a non-empty file, since the file can exist before its bytes are written.
        waitFor(() -> photos().length == 1 && photos()[0].length() > 0);
        byte[] photo = Files.readAllBytes(photos()[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        // Upright as the camera's EXIF orientation says.
        assertEquals(8, saved.getWidth());
        // Orientation 1 asks for no turn, so the 8x6 size of cameraJpeg() comes through as is.
        assertEquals(6, saved.getHeight());

        // The right passcode now leads to MainActivity, which Driver.open finds.
        for (String digit : new String[]{"1", "2", "3", "4"}) {
            withText(keypad, digit).performClick();
        }
        MainActivity main = open(MainActivity.class).get();
        idle();
        main.findViewById(R.id.item_intruder_manager).performClick();
        IntruderManagerActivity manager = open(IntruderManagerActivity.class).get();
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A long press selects the photo, delete acts on the selection, and the dialog's positive
        // button carries it out for both the list and the folder.
        list.getChildAt(0).performLongClick();
        manager.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, photos().length);
    }

    @Test
    public void photosTakenTwelveHoursApartAreBothKept() throws Exception {
        // Two captures in one second, one seen at 13:xx and one at 01:xx of the same day.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        // Two saves within one second, whose local hours are 13 and 1. With a UTC hour of 9, for
        // example, the offsets are (13-9) hours = +4h and (1-9) hours = -8h.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((13 - hour) * 3600000, "afternoon"));
        SelfieHelper.savePicture(app, PhoneCamera.jpeg);
        TimeZone.setDefault(new SimpleTimeZone((1 - hour) * 3600000, "night"));
        SelfieHelper.savePicture(app, PhoneCamera.jpeg);
        // Two captures that differ only by twelve local hours within one second must still give
        // two files.
        assertEquals(2, photos().length);
    }

    /** A portrait shot: the camera's EXIF orientation 6 asks for a quarter turn clockwise. */
    @Test
    public void portraitPhotoIsTurnedClockwise() throws Exception {
        // 32x24 with the left half red; a quarter turn clockwise makes it 24x32 with the red half
        // on top.
        Bitmap picture = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(picture).drawRect(0, 0, 16, 24, red); // the left half
        SelfieHelper.savePicture(app, cameraJpeg(picture, "6"));
        byte[] photo = Files.readAllBytes(photos()[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        assertEquals(24, saved.getWidth());
        // (12, 4) is near the top centre of the 24-wide result, inside the area where the red half
        // lands.
        int top = saved.getPixel(12, 4);
        assertTrue(Color.red(top) > Color.blue(top)); // the left half is now on top
    }

    /** A JPEG as the camera writes it, with its EXIF orientation: normal. */
    private byte[] cameraJpeg() throws Exception {
        // An 8x6 blank bitmap tagged with orientation "1".
        return cameraJpeg(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), "1");
    }

    private byte[] cameraJpeg(Bitmap picture, String orientation) throws Exception {
        File file = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90. The orientation tag is added to the written file afterwards, because
            // compress writes none.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // ExifInterface rewrites the file in place, so the bytes are read back only after
        // saveAttributes.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        exif.saveAttributes();
        return Files.readAllBytes(file.toPath());
    }

    private File[] photos() {
        File[] files = intruderDir.listFiles();
        // listFiles gives null while the folder does not exist yet; that counts as no photos.
        return files == null ? new File[0] : files;
    }

    private static void idle() {
        // Three seconds of looper time lets delayed main-thread work of up to that length run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
