package com.taldalia.app.photo.applock.fingerprint.ui.setup;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.SqliteDataController;
import com.taldalia.app.photo.applock.fingerprint.host.Phone;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.service.MyJobService;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import io.paperdb.Paper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.LockInput.draw;
import static com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.LockInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First-run setup, from the launcher through the wizard's real views, as a new user goes. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    private static final int[] L_SHAPE = {0, 1, 2, 5};
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> otherScreens = new ArrayList<>();
    private ActivityController<? extends Activity> controller;
    private Activity current;

    @Before
    public void setUp() {
        // The app's singletons outlive one test's application: start them again from this one,
        // and run background tasks at once so that none finishes in a later test.
        for (Class<?> type : new Class<?>[]{DataManager.class, SqliteDataController.class, AppDbHelper.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(SqliteDataController.class, "mDatabase", null);
        Paper.book().destroy();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Phone.installApps();
        usageAccess(AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void newUserSetsAPatternAndTheNextStartAsksForIt() throws Exception {
        launch();
        assertTrue(app.getDatabasePath("cache_list_app.sqlite").exists());
        assertTrue(current instanceof SetupActivity);
        ShadowSettings.setCanDrawOverlays(true); // granted on the screen that SetupActivity opened

        draw(view(R.id.pv_setup_pattern), L_SHAPE);
        assertEquals(current.getString(R.string.draw_pattern_again), text(R.id.tv_state_setup_pattern));
        draw(view(R.id.pv_setup_pattern), L_SHAPE);
        assertEquals(1, ((ViewPager) view(R.id.vp_setup)).getCurrentItem());

        // Usage access: off to Settings and back with it granted; then the recovery email.
        view(R.id.btn_turn_on_use_access).performClick();
        follow();
        assertTrue(otherScreens.get(otherScreens.size() - 1).getAction().startsWith("android.settings."));
        usageAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().stop().restart().start().resume();
        assertFalse(view(R.id.btn_turn_on_use_access).isEnabled());
        ((TextView) view(R.id.edt_email)).setText("me@mail.example");
        view(R.id.layout_submit).performClick();
        follow();
        view(R.id.btn_not_now).performClick(); // the fingerprint step: this phone has no sensor
        follow();

        assertTrue(current instanceof MainActivity);
        assertTrue(AppUtils.isAppSetupFinished());
        assertEquals("me@mail.example", ThemeModules.getInstance().getRestoreEmail(app));
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(service -> AppCheckServices.class.getName().equals(service.getComponent().getClassName())));
        assertEquals(MyJobService.class.getName(),
                app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());

        launch(); // the next start asks for the pattern
        assertTrue(current instanceof StartupActivity);
        draw(view(R.id.view_unlock_app), L_SHAPE);
        follow();
        assertTrue(current instanceof MainActivity);
    }

    @Test
    public void refusesAShortPatternAWrongLengthPasscodeAndADifferentSecondEntry() throws Exception {
        launch();
        draw(view(R.id.pv_setup_pattern), 0, 1, 2);
        assertEquals(current.getString(R.string.warning_pattern_not_acceptable), text(R.id.tv_state_setup_pattern));
        draw(view(R.id.pv_setup_pattern), L_SHAPE);
        draw(view(R.id.pv_setup_pattern), 0, 1, 2, 4);
        assertEquals(current.getString(R.string.pattern_not_matched), text(R.id.tv_state_setup_pattern));

        // Passcode: OK takes no fewer than 4 digits, and a 13th digit is not taken.
        view(R.id.layout_change_pass_type).performClick();
        type(view(R.id.pv_setup_passcode), "123");
        type(view(R.id.pv_setup_passcode), "OK");
        type(view(R.id.pv_setup_passcode), "4567890123456");
        type(view(R.id.pv_setup_passcode), "OK");
        assertEquals(current.getString(R.string.enter_passcode_again), text(R.id.tv_state_setup_passcode));
        type(view(R.id.pv_setup_passcode), "123456789013");
        assertEquals(current.getString(R.string.passcode_not_match), text(R.id.tv_state_setup_passcode));

        assertEquals(0, ((ViewPager) view(R.id.vp_setup)).getCurrentItem());
        assertEquals("", ThemeModules.getInstance().getLockedPassword(app));
    }

    private void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo entry = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        start(launcher.setClassName(app, entry.targetActivity != null ? entry.targetActivity : entry.name));
    }

    /** Runs what is due and follows each of the app's own screens that it starts. */
    private void follow() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) return;
            if (next.getComponent() == null) otherScreens.add(next);
            else start(next);
        }
    }

    private void start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        current = controller.get();
        follow();
    }

    private android.view.View view(int id) {
        return current.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }
}
