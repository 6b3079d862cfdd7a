/*
 * Tests a DIY photo theme end to end. Twelve PNG files are written to the camera folder and served
 * through FolderMediaProvider at the "media" authority. pickPhotos walks from the theme store to
 * the album and taps photos, keeping the gallery and album in fields for later checks.
 * confirmPasscode enters a code twice on the photo keys. The first test makes the DIY theme the
 * lock and unlocks with it. The second test sets a second password with its own photos and leaves
 * the first one unchanged.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.data.theme.ThemeHelper;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.stubmedia.FolderMediaProvider;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.UnlockAppView2ndPass;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.host.Driver;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.Confirm2ndPassActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.taldalia.app.photo.applock.fingerprint.ui.theme.StoreScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiyThemeTest {
    private Application app;
    /**
     * Set by pickPhotos and read afterwards to check finishing or to return a result.
     */
    private ActivityController<? extends Activity> gallery;
    /**
     * Set by pickPhotos; the tests later tap its confirm button or send it back.
     */
    private Activity album;

    /** An app set up with the passcode 1111, on a phone with 12 photos in its camera folder. */
    @Before
    public void setUp() throws Exception {
        app = App.setUp(1, "1,1,1,1");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // Writes IMG_10.png through IMG_21.png, twelve files.
        for (int i = 10; i < 22; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(camera, "IMG_" + i + ".png"))) {
                // Each file is an 8x8 bitmap, compressed as PNG at quality 100.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // "media" is the MediaStore authority, so the app's media queries reach this provider.
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
    }

    /** Store, DIY tile 1, the camera album, these photos tapped; gives the names of the photos chosen. */
    private List<String> pickPhotos(Intent storeIntent, int... photos) throws Exception {
        // The caller's intent decides whether the store sets up the first or the second password.
        Activity store = Robolectric.buildActivity(ThemeStoreActivity.class, storeIntent).setup().get();
        tap(item(tab(store, 2), 1));
        tap(next().get().findViewById(R.id.btn_custom_diy));
        gallery = next();
        tap(item((RecyclerView) gallery.get().findViewById(R.id.rv_gallery), 0));
        album = next().get();
        List<String> names = new ArrayList<>();
        for (int photo : photos) {
            View cell = item((RecyclerView) album.findViewById(R.id.rv_photos), photo);
            String name = ((TextView) cell.findViewById(R.id.tv_name)).getText().toString();
            // Names keep the order of first taps and skip repeats, so taps 0, 0, 1 give two names.
            if (!names.contains(name)) names.add(name);
            tap(cell.findViewById(R.id.cv_container));
        }
        return names;
    }

    /** Enters the passcode twice on the DIY keys and confirms. */
    private void confirmPasscode(Activity confirm, String... keys) {
        View diy = confirm.findViewById(R.id.diy_view_with_indicator);
        // The same code is entered twice, as first entry and repeat, before confirming.
        for (int round = 0; round < 2; round++) {
            // The tap goes to the parent of the label text, which is the key view.
            for (String key : keys) tap((View) text(diy, key).getParent());
        }
        tap(confirm.findViewById(R.id.btn_diy_setup_confirm));
    }

    @Test
    public void diyThemeFromTenPhotosUnlocksTheApp() throws Exception {
        // The first photo is tapped twice: it is still one of the ten
        List<String> chosen = pickPhotos(new Intent(app, ThemeStoreActivity.class), 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        // The album's confirm button opens the passcode confirmation screen.
        tap(album.findViewById(R.id.btn_diy_confirm));
        confirmPasscode(next().get(), "3", "0", "7", "1");

        // Confirming closes both the album and the gallery.
        assertTrue(album.isFinishing() && gallery.get().isFinishing());
        assertEquals(2, ThemeModules.getInstance().getCurrentTypeTheme(app));
        assertEquals(1, ThemeModules.getInstance().getCurrentThemeIndex(app));
        List<String> saved = new ArrayList<>();
        // Only file names are compared, in saved order, against the names chosen.
        for (String path : ThemeHelper.getInstance(app).getDiyPathPhotos(app)) saved.add(new File(path).getName());
        assertEquals(chosen, saved);

        // The unlock screen shows the photos as its keys, and the DIY passcode opens the app
        Activity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        settle();
        View unlock = startup.findViewById(R.id.pv_diy_view);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        for (String key : new String[]{"3", "0", "7", "1"}) {
            ViewGroup keyView = (ViewGroup) text(unlock, key).getParent();
            // On each key the second child is hidden and the first, an ImageView, holds a
            // drawable.
            assertEquals(View.GONE, keyView.getChildAt(1).getVisibility());
            assertNotNull(((ImageView) keyView.getChildAt(0)).getDrawable());
            tap(keyView);
        }
        // The fourth right key opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondPasswordConfirmedInGalleryLeavesFirstAlone() throws Exception {
        // The extra switches the flow to the second password.
        pickPhotos(new Intent(app, ThemeStoreActivity.class).putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true),
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        // Back in the album list, whose button then confirms the ten photos
        gallery.pause();
        album.onBackPressed();
        // Activities built one by one are not linked by Robolectric, so the album's result is
        // handed to the gallery by hand.
        shadowOf(gallery.get()).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        gallery.resume();
        tap(gallery.get().findViewById(R.id.btn_diy_confirm));
        confirmPasscode(next().get(), "5", "5", "6", "6");

        // The first password, its theme type and its DIY photo list keep the values they had
        // before.
        assertEquals("1,1,1,1", ThemeModules.getInstance().getLockedPassword(app));
        assertEquals(1, ThemeModules.getInstance().getCurrentTypeTheme(app));
        assertEquals("", ThemeModules.getInstance().getDiyPhotos(app));
        assertEquals("5,5,6,6", ThemeModules.getInstance().get2ndPassword(app));
        assertEquals(2, ThemeModules.getInstance().getCurrentTypeTheme2nd(app));
        // The second password's unlock screen shows the second password's photos
        Activity confirm = Robolectric.buildActivity(Confirm2ndPassActivity.class).setup().get();
        // The second password's unlock view holds all ten chosen photos.
        assertEquals(10, Driver.find(confirm.getWindow().getDecorView(), UnlockAppView2ndPass.class).getListPhotosDiy().size());
    }
}
