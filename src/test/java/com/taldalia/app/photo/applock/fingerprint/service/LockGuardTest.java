/*
 * Tests the lock guard from outside. The tests start it the way the app does, fake foreground
 * changes as usage events, and wait in real time for its timer thread to act. Waits poll the
 * application's started-service queue for LockViewService intents, or poll the unlock-time map in
 * TimeOutUtils. nextStart throws away every non-matching intent it reads, so each check consumes
 * the queue up to the intent it finds. The auto-lock timeout, in milliseconds, is written to Paper
 * before the guard starts. The guard and screen-listener controllers live in fields so tearDown
 * can destroy whatever is running.
 */
package com.taldalia.app.photo.applock.fingerprint.service;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.utils.Constants;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeOutUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import io.paperdb.Paper;

import static com.taldalia.app.photo.applock.fingerprint.host.Driver.overlays;
import static com.taldalia.app.photo.applock.fingerprint.host.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock guard over other apps: AppCheckServices polls UsageStatsManager on its own timer
 * thread and starts LockViewService, whose overlay holds the unlock view.
 */
@RunWith(RobolectricTestRunner.class)
public class LockGuardTest {
    /**
     * This package is added to the locked list in setUp.
     */
    private static final String LOCKED = "com.whatsapp";
    /**
     * This package is never locked and serves as the app to switch to.
     */
    private static final String OTHER = "com.example.notes";

    private Application app;
    private ServiceController<AppCheckServices> guard;
    /**
     * Only the relock test sets this field, so it can still be null at tearDown.
     */
    private ServiceController<ScreenOnOffListenerService> screenListener;

    @Before
    public void setUp() throws Exception {
        // Set up with the passcode 1234 and WhatsApp locked, as setup and the app list save them.
        app = App.setUp(1, "1,2,3,4");
        ShadowSettings.setCanDrawOverlays(true);
        DataManager.getInstance(app).setAppLockEnable(true);
        DataManager.getInstance(app).addLocked(LOCKED);
    }

    @After
    public void tearDown() {
        // The guard is null if a test failed before starting it.
        if (guard != null) guard.destroy();
        if (screenListener != null) screenListener.destroy();
    }

    @Test
    public void lockedAppIsCoveredUntilTheRightPasscodeAndStaysUnlockedWithinTheTimeout() throws Exception {
        // 15000 ms is 15 seconds.
        Paper.book().write(Constants.KEY_AUTO_LOCK_TIME_OUT, 15000);
        startGuard();

        toForeground(LOCKED);
        ServiceController<LockViewService> lock = awaitLockView();
        // A wrong code shows the try-again toast and leaves the lock service running.
        type(overlays().get(0), "5555");
        assertEquals(app.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(lock.get()).isStoppedBySelf());
        enterRightPasscode(lock);

        // Another app, then back well within the 15 seconds: no lock.
        switchAwayAndBack();
        awaitGuardLetsThrough(LOCKED);
        // Null here means no LockViewService was queued while LOCKED came back within the timeout.
        assertNull(nextLockViewStart());
    }

    @Test
    public void relocksOnReturnWithNoTimeoutAndAfterScreenOffWithTheScreenOffSetting() throws Exception {
        // A timeout of 0 makes the app lock again on every return.
        Paper.book().write(Constants.KEY_AUTO_LOCK_TIME_OUT, 0);
        startGuard();
        toForeground(LOCKED);
        enterRightPasscode(awaitLockView());
        switchAwayAndBack();
        // With no timeout, coming back to LOCKED starts a new lock view.
        ServiceController<LockViewService> relock = awaitLockView();

        // "Until screen off": coming back stays unlocked, until the screen goes off and on again.
        Paper.book().write(Constants.KEY_AUTO_LOCK_TIME_OUT, Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF);
        enterRightPasscode(relock);
        switchAwayAndBack();
        awaitGuardLetsThrough(LOCKED);
        assertNull(nextLockViewStart());

        // The system stops the idle guard; the scheduled job starts it again with the screen listener
        // (it reads no job parameters). The screen goes off and on before the guard polls again.
        guard.destroy();
        // The job service is created and its job run directly, which queues the starts of both
        // services.
        Robolectric.buildService(MyJobService.class).create().get()
                .onStartJob((com.firebase.jobdispatcher.JobParameters) null);
        // The guard's start intent is captured now but the guard is built only later, so the
        // screen change happens while no guard is polling.
        Intent guardStart = startedService(AppCheckServices.class);
        screenListener = Robolectric.buildService(ScreenOnOffListenerService.class,
                startedService(ScreenOnOffListenerService.class)).create().startCommand(0, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Delivers the screen-off and screen-on broadcasts to the listener's receivers.
        shadowOf(Looper.getMainLooper()).idle();
        guard = Robolectric.buildService(AppCheckServices.class, guardStart).create().startCommand(0, 0);
        toForeground(LOCKED);
        // After the screen turned off and on, LOCKED is covered again even though its unlock came
        // under the screen-off setting.
        awaitLockView();
    }

    private void startGuard() {
        // startMy only records a start intent in Robolectric, so the service is built from that
        // intent.
        AppCheckServices.startMy(app);
        guard = Robolectric.buildService(AppCheckServices.class, startedService(AppCheckServices.class))
                .create().startCommand(0, 0);
    }

    /**
     * Types 1234, expects the service to stop itself, then destroys it and checks that its overlay
     * is gone.
     */
    private void enterRightPasscode(ServiceController<LockViewService> lock) {
        type(overlays().get(0), "1234");
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
        lock.destroy();
        assertTrue(overlays().isEmpty());
    }

    /**
     * Waits until the guard has renewed OTHER, so the guard has really seen the switch before
     * LOCKED returns.
     */
    private void switchAwayAndBack() throws InterruptedException {
        toForeground(OTHER);
        awaitGuardLetsThrough(OTHER);
        toForeground(LOCKED);
    }

    private void toForeground(String packageName) throws InterruptedException {
        // The 5 ms pause gives each event a later timestamp than the one before, so the newest
        // event decides the foreground app.
        Thread.sleep(5);
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Each call adds one MOVE_TO_FOREGROUND event, and the guard reads these through
        // UsageStatsManager.
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** The guard polls every 200 ms on its own thread. */
    private ServiceController<LockViewService> awaitLockView() throws InterruptedException {
        // Gives up after 20 seconds of wall time, checking every 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Intent intent = nextLockViewStart();
            if (intent != null) {
                ServiceController<LockViewService> lock =
                        Robolectric.buildService(LockViewService.class, intent).create().startCommand(0, 0);
                // Runs the main-thread work so the overlay is added before it is counted.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(1, overlays().size());
                return lock;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no lock view started");
    }

    /** An app the guard lets through gets its unlock time renewed on each poll. */
    private void awaitGuardLetsThrough(String packageName) throws InterruptedException {
        // Only a renewal later than this moment counts, so an unlock time left from an earlier
        // poll is ignored.
        long since = System.currentTimeMillis();
        long end = since + 20000;
        while (System.currentTimeMillis() < end) {
            Long last = TimeOutUtils.getHashMapLastTimeUnlockedApps().get(packageName);
            if (last != null && last > since) return;
            Thread.sleep(50);
        }
        throw new AssertionError(packageName + " not let through");
    }

    private Intent nextLockViewStart() {
        return nextStart(LockViewService.class);
    }

    private Intent startedService(Class<?> cls) {
        Intent intent = nextStart(cls);
        assertNotNull(cls.getSimpleName() + " not started", intent);
        return intent;
    }

    /**
     * Returns the first queued start of cls, discarding other starts read before it, or null once
     * the queue is empty.
     */
    private Intent nextStart(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) return intent;
        }
        return null;
    }
}
