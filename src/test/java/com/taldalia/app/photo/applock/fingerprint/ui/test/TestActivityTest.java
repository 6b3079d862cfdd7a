/*
 * Builds TestActivity after App.setUp, lets a Driver settle its pending work, then clicks btn and
 * checks the service start that click makes: NewAppInstalledService, with com.example.testapp
 * under TestActivity.PACKGE_NAME.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.test;

import android.content.Intent;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.host.Driver;
import com.taldalia.app.photo.applock.fingerprint.service.NewAppInstalledService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The test screen: the vault, empty here, and a button that shows the new-app prompt. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void opensOnAnEmptyVaultAndAsksToLockANewApp() throws Exception {
        App.setUp(1, "1,2,3,4");
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // A fresh Driver is used only to settle the activity's pending work.
        new Driver().settle();

        screen.findViewById(R.id.btn).performClick();
        // Read from the activity's shadow: the service the button started.
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(NewAppInstalledService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.testapp", started.getStringExtra(TestActivity.PACKGE_NAME));
    }
}
