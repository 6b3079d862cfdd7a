/*
 * Goes through first-run setup from a fresh install via Driver, which follows the activity the app
 * starts (driver.current, driver.controller) and keeps the other intents it sends in
 * driver.others. The full run sets a pattern, grants usage access in a Settings round trip, enters
 * a recovery email and skips fingerprint. It then expects MainActivity, a finished setup, the lock
 * service started and a job scheduled, and the pattern asked for on the next launch. The other
 * test shows that a short pattern, a mismatched second entry and bad passcodes keep the wizard on
 * page 0 with no password saved.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.host.Driver;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.service.MyJobService;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import static com.taldalia.app.photo.applock.fingerprint.host.Driver.type;
import static com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.LockInput.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First-run setup, from the launcher through the wizard's real views, as a new user goes. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    /**
     * Cells are numbered 0..8 row by row, so this is the top row and then down to the middle
     * right: four cells, where three are refused below.
     */
    private static final int[] L_SHAPE = {0, 1, 2, 5};
    private final Application app = RuntimeEnvironment.getApplication();
    private final Driver driver = new Driver();

    @Before
    public void setUp() throws Exception {
        App.install();
        // Usage access starts out denied, so the wizard's usage step has something to grant.
        usageAccess(AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void newUserSetsAPatternAndTheNextStartAsksForIt() throws Exception {
        driver.launch();
        // Launching creates the app-list cache database before the wizard shows.
        assertTrue(app.getDatabasePath("cache_list_app.sqlite").exists());
        assertTrue(driver.current instanceof SetupActivity);
        ShadowSettings.setCanDrawOverlays(true); // granted on the screen that SetupActivity opened

        draw(view(R.id.pv_setup_pattern), L_SHAPE);
        // An accepted first pattern is only remembered; the wizard asks for it again.
        assertEquals(driver.current.getString(R.string.draw_pattern_again), text(R.id.tv_state_setup_pattern));
        draw(view(R.id.pv_setup_pattern), L_SHAPE);
        // A matching second draw moves the pager from page 0 to page 1.
        assertEquals(1, ((ViewPager) view(R.id.vp_setup)).getCurrentItem());

        // Usage access: off to Settings and back with it granted; then the recovery email.
        view(R.id.btn_turn_on_use_access).performClick();
        driver.settle();
        // The last intent the driver recorded is a system Settings action.
        assertTrue(driver.others.get(driver.others.size() - 1).getAction().startsWith("android.settings."));
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Grant first, then play the return from Settings through the full lifecycle; the wizard
        // rechecks on resume and disables its button.
        driver.controller.pause().stop().restart().start().resume();
        assertFalse(view(R.id.btn_turn_on_use_access).isEnabled());
        ((TextView) view(R.id.edt_email)).setText("me@mail.example");
        view(R.id.layout_submit).performClick();
        driver.settle();
        view(R.id.btn_not_now).performClick(); // the fingerprint step: this phone has no sensor
        driver.settle();

        assertTrue(driver.current instanceof MainActivity);
        assertTrue(AppUtils.isAppSetupFinished());
        assertEquals("me@mail.example", ThemeModules.getInstance().getRestoreEmail(app));
        // Setup started AppCheckServices and scheduled MyJobService; get(0) expects at least one
        // pending job.
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(service -> AppCheckServices.class.getName().equals(service.getComponent().getClassName())));
        assertEquals(MyJobService.class.getName(),
                app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());

        driver.launch(); // the next start asks for the pattern
        assertTrue(driver.current instanceof StartupActivity);
        // The pattern saved during setup unlocks StartupActivity into MainActivity.
        draw(view(R.id.view_unlock_app), L_SHAPE);
        driver.settle();
        assertTrue(driver.current instanceof MainActivity);
    }

    @Test
    public void refusesAShortPatternAWrongLengthPasscodeAndADifferentSecondEntry() throws Exception {
        driver.launch();
        // Three cells are refused as too short.
        draw(view(R.id.pv_setup_pattern), 0, 1, 2);
        assertEquals(driver.current.getString(R.string.warning_pattern_not_acceptable), text(R.id.tv_state_setup_pattern));
        draw(view(R.id.pv_setup_pattern), L_SHAPE);
        // After L_SHAPE is accepted, a second pattern that differs in its last cell is refused as
        // not matching.
        draw(view(R.id.pv_setup_pattern), 0, 1, 2, 4);
        assertEquals(driver.current.getString(R.string.pattern_not_matched), text(R.id.tv_state_setup_pattern));

        // Passcode: OK takes no fewer than 4 digits, and a 13th digit is not taken.
        view(R.id.layout_change_pass_type).performClick();
        type(view(R.id.pv_setup_passcode), "123");
        // OK with only "123" entered is refused, since at least 4 digits are needed.
        type(view(R.id.pv_setup_passcode), "OK");
        type(view(R.id.pv_setup_passcode), "4567890123456");
        type(view(R.id.pv_setup_passcode), "OK");
        // The long run of digits is cut at what the entry takes, and OK then asks for the passcode
        // again.
        assertEquals(driver.current.getString(R.string.enter_passcode_again), text(R.id.tv_state_setup_passcode));
        type(view(R.id.pv_setup_passcode), "123456789013");
        // A second entry that doesn't match the first is refused.
        assertEquals(driver.current.getString(R.string.passcode_not_match), text(R.id.tv_state_setup_passcode));

        assertEquals(0, ((ViewPager) view(R.id.vp_setup)).getCurrentItem());
        // After every refusal the wizard stays on page 0 and no password is saved.
        assertEquals("", ThemeModules.getInstance().getLockedPassword(app));
    }

    private android.view.View view(int id) {
        return driver.current.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void usageAccess(int mode) {
        // Sets the usage-stats app op for this app's own uid and package, which is what the wizard
        // reads.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }
}
