/*
 * Checks that the drawer's more-apps item opens the link that was fetched from the server at
 * startup. Driver.withServer gives each run a server, setUp also sets the passcode digits the test
 * enters, and tearDown finishes the driver after each test. The test waits until DataManager holds
 * a non-empty link before it unlocks, so the click reads a link that is already saved.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main;

import android.content.Intent;
import android.text.TextUtils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.host.Driver;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private Driver driver;

    @Before
    public void setUp() throws Exception {
        App.setUp(1, "1,2,3,4");
        driver = new Driver().withServer();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after each test, whether it passed or failed, so the driver and its server are
        // closed.
        driver.finish();
    }

    @Test
    public void drawerOpensTheLinkThatTheServerGaveAtStart() throws Exception {
        driver.start(new Intent(driver.app, StartupActivity.class));
        DataManager dataManager = DataManager.getInstance(driver.app);
        // Polls until the link is saved; unlocking before that could reach the drawer while the
        // link is still empty.
        driver.waitFor(() -> !TextUtils.isEmpty(dataManager.getLinkToMoreApps()));
        driver.tap("1", "2", "3", "4");
        assertTrue(driver.current instanceof MainActivity);

        driver.current.findViewById(R.id.item_more_app).performClick();
        Intent opened = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link must reach the VIEW intent's data unchanged.
        assertEquals("market://details?id=com.example.moreapps", opened.getDataString());
    }
}
