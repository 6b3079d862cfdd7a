/*
 * Tests the clear-data screen, started directly as Android's manage-space action would start it.
 * The test writes a 2048-byte cache file and checks the size text. It clears the cache, then
 * clears data through a confirm dialog. Clearing data resets the setup flag, zeroes the data size
 * and finishes the activity within five seconds of looper time.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.clear_data;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.host.Driver;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyClearDataAndCacheActivityTest {
    /**
     * One driver per test, finished in tearDown.
     */
    private final Driver driver = new Driver();

    @Before
    public void setUp() throws Exception {
        App.install();
    }

    @After
    public void tearDown() throws Exception {
        driver.finish();
    }

    @Test
    public void showsSizesClearsCacheAndAfterConfirmingData() throws Exception {
        // Setup is marked finished so the data reset can be seen to undo it.
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
        File cached = new File(driver.app.getCacheDir(), "thumbs/a.jpg");
        cached.getParentFile().mkdirs();
        // 2048 bytes are shown as "2 KB" (2048 / 1024 = 2).
        Files.write(cached.toPath(), new byte[2048]);

        // As Android's "Manage space" button (the manifest's manageSpaceActivity) starts it
        driver.start(new Intent(driver.app, MyClearDataAndCacheActivity.class));
        TextView data = (TextView) driver.current.findViewById(R.id.tv_data);
        TextView cache = (TextView) driver.current.findViewById(R.id.tv_cache);
        assertEquals("Cache: 2 KB", cache.getText().toString());

        // Clearing the cache deletes the file and shows zero without any confirmation.
        driver.tapId(R.id.lnl_clear_cache);
        assertFalse(cached.exists());
        assertEquals("Cache: 0 Bytes", cache.getText().toString());

        driver.tapId(R.id.lnl_clear_data);
        // Tapping clear data only opens a dialog, so setup still counts as finished at this point.
        assertTrue(AppUtils.isAppSetupFinished());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work the positive button posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUtils.isAppSetupFinished());
        assertEquals("Data: 0 Bytes", data.getText().toString());
        // Five seconds of looper time pass, and by then the activity has to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(driver.current.isFinishing());
    }
}
