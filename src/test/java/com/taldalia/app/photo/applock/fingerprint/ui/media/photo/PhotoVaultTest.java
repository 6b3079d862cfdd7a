/*
 * Walks a photo vault round trip on Screens' activity stack. Two photos in a DCIM folder are
 * hidden through the private-photo, gallery and select screens, then found as one album both in
 * the vault list and in MainActivity's third tab. In the album one photo is turned right and
 * unhidden, and the other is deleted. The end checks both files on disk and that the vault folder
 * holds nothing but .nomedia files. photo() writes 40x20 images, red left and blue right, so the
 * helpers rowOf, shown and blueBelow can tell a turn from the pixels and sizes.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.media.Screens;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.select.SelectMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.PrivatePhotoActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static com.taldalia.app.photo.applock.fingerprint.host.Driver.waitFor;
import static com.taldalia.app.photo.applock.fingerprint.ui.media.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The photo vault: photos hidden from the drawer's private photos, then kept in MainActivity's vault tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoVaultTest {
    /**
     * Holds the activity stack; startUnlocked must run before any other call on it.
     */
    private final Screens screens = new Screens();

    @Test
    public void twoPhotosHiddenOneRotatedAndUnhiddenTheOtherDeleted() throws Exception {
        // A folder name whose plain Base64 would hold a '/', which no vault folder name may hold
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Party?????");
        // One JPEG and one PNG, so both formats go through hiding.
        File first = photo(folder, "first.jpg", Bitmap.CompressFormat.JPEG);
        File second = photo(folder, "second.png", Bitmap.CompressFormat.PNG);
        screens.startUnlocked();
        // Hidden from the drawer's private photos
        screens.tap(R.id.item_private_photo);
        screens.follow(PrivatePhotoActivity.class);
        screens.tap(R.id.btn_add);
        screens.follow(GalleryMediaActivity.class);
        View album = screens.row(R.id.rv_gallery, 0);
        assertEquals("Party?????", text(album, R.id.tv_albums));
        screens.click(album.findViewById(R.id.cv_container));
        screens.follow(SelectMediaActivity.class);
        screens.tapRow(R.id.rv_photos, 0);
        screens.tapRow(R.id.rv_photos, 1);
        screens.tap(R.id.btn_ok);
        screens.confirm();
        // The select screen finishes once hiding is done; the two back() calls pop it and the
        // gallery, each handing its result to the screen below.
        waitFor(() -> screens.top().isFinishing());
        screens.back();
        screens.back();
        // Hiding moves the files, so neither original remains in the folder.
        assertFalse(first.exists() || second.exists());

        // The private-photo screen lists the album only after it reloads.
        waitFor(() -> screens.count(R.id.rv_vault) == 1);
        assertEquals("Party?????", text(screens.row(R.id.rv_vault, 0), R.id.tv_albums));
        // Kept in MainActivity's vault tab
        screens.top().onBackPressed();
        // onBackPressed finishes the private-photo screen, and back() returns to MainActivity.
        screens.back();
        ((TabLayout) screens.top().findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        // Tab index 2 is where MainActivity lists the vault; it shows the same album holding both
        // photos.
        waitFor(() -> screens.count(R.id.rv_vault) == 1);
        View vaultAlbum = screens.row(R.id.rv_vault, 0);
        assertEquals("Party?????", text(vaultAlbum, R.id.tv_albums));
        assertEquals("2", text(vaultAlbum, R.id.tv_count));
        screens.click(vaultAlbum.findViewById(R.id.cv_container));
        screens.follow(DetailAlbumMediaInVaultActivity.class);
        assertEquals(2, screens.count(R.id.rv_photos));
        // The album's rows can come in either order, so rowOf finds the row for first.jpg.
        screens.tapRow(R.id.rv_photos, rowOf("first.jpg"));
        screens.follow(DetailPhotoActivity.class);
        // Turned right, then unhidden back to its folder
        screens.tap(R.id.btn_rotate_right);
        // A right turn of the 40x20 image gives 20 wide by 40 high; the wait ends once the page on
        // screen draws it that way.
        waitFor(() -> shown() != null && shown().getDrawable() != null
                && shown().getDrawable().getIntrinsicHeight() == 40);
        assertEquals(20, shown().getDrawable().getIntrinsicWidth());
        screens.tap(R.id.img_left);
        screens.back();
        // The album's thumbnail turns too: red on top, blue below
        waitFor(() -> blueBelow(screens.row(R.id.rv_photos, rowOf("first.jpg")).findViewById(R.id.imv_photo)));
        screens.tapRow(R.id.rv_photos, rowOf("first.jpg"));
        screens.follow(DetailPhotoActivity.class);
        // Unhides first.jpg, confirmed in the dialog; the pager then moves on to second.png, which
        // the title wait checks.
        screens.tap(R.id.img_unlock);
        screens.confirm();
        waitFor(() -> "second.png".equals(text(screens.top().getWindow().getDecorView(), R.id.tv_title)));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Reads the bounds only: the restored file is 20x40, so the turn was saved into the file
        // and not just shown.
        BitmapFactory.decodeFile(first.getPath(), size);
        assertEquals(20, size.outWidth);
        assertEquals(40, size.outHeight);

        // The other one deleted from the album
        screens.top().onBackPressed();
        screens.back();
        // Only second.png is left in the album.
        assertEquals(1, screens.count(R.id.rv_photos));
        screens.tap(R.id.img_right);
        screens.tapRow(R.id.rv_photos, 0);
        screens.tap(R.id.img_trash);
        screens.confirm();
        // The album screen finishes once its last photo is deleted, and the vault list then drops
        // the album.
        waitFor(() -> screens.top().isFinishing());
        screens.back();
        waitFor(() -> screens.count(R.id.rv_vault) == 0);
        assertFalse(second.exists());
        // first.jpg stays where unhiding put it back.
        assertTrue(first.exists());
        // No regular file other than a .nomedia marker may remain anywhere under the vault folder
        // after hide, turn, unhide and delete.
        assertEquals(0, Files.walk(new File(FileManager.pathPrivateVaultFolder()).toPath()).filter(Files::isRegularFile)
                .filter(path -> !path.endsWith(".nomedia")).count());
    }

    private int rowOf(String name) {
        // Only row 0 is read; any other name there means row 1, which holds while the album has
        // two rows.
        return name.equals(text(screens.row(R.id.rv_photos, 0), R.id.tv_name)) ? 0 : 1;
    }

    private static boolean blueBelow(ImageView view) {
        // No drawable yet means the thumbnail has not loaded, so the wait goes on.
        if (view.getDrawable() == null) return false;
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 100, 100);
        view.getDrawable().draw(new Canvas(drawn));
        // (25, 75) lies in the lower-left quarter. After a right turn the red left half is on top,
        // so this pixel must be blue.
        int pixel = drawn.getPixel(25, 75);
        return Color.blue(pixel) > 128 && Color.red(pixel) < 128;
    }

    private ImageView shown() {
        ViewPager pager = screens.top().findViewById(R.id.pager_photos);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.image);
            }
        }
        // Null while no page lines up; the wait treats that as not ready.
        return null;
    }

    private static File photo(File folder, String name, Bitmap.CompressFormat format) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // Red on the left, blue on the right
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to x from 20 to 40, the right half.
        canvas.clipRect(20, 0, 40, 20);
        canvas.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        return file;
    }
}
