/*
 * Covers the app's own unlock, in two places. StartupActivity lets the user in only with the
 * passcode set by App.setUp, and a wrong one brings a toast and a 100 ms vibration. MainActivity
 * asks again only when it comes back after the auto-lock timeout, which the test sets to 15000 ms
 * in Paper. leftSecondsAgo moves KEY_LAST_TIME_USED_APP back in time so the timeout passes without
 * waiting, while starting one of the app's own screens before leaving skips the check. The unlock
 * screen that comes up then stays open until the passcode is right.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.unlock_app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.settings.SettingsActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.paperdb.Paper;

import static com.taldalia.app.photo.applock.fingerprint.host.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unlocking the app itself: at its start, and when it comes back after the auto-lock timeout. */
@RunWith(RobolectricTestRunner.class)
public class UnlockAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Lock type 1 with password "1,2,3,4", typed as "1234".
        App.setUp(1, "1,2,3,4");
    }

    @Test
    public void startOpensTheAppOnlyForTheRightPasscode() {
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        // The vibrator must report hardware, or the 100 ms buzz below could not be seen.
        shadowOf(vibrator).setHasVibrator(true);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle(2);

        type(startup.findViewById(R.id.view_unlock_app), "1235");
        // A wrong passcode shows the try-again toast, vibrates for 100 ms, and starts nothing.
        assertEquals(app.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertNull(shadowOf(app).getNextStartedActivity());

        type(startup.findViewById(R.id.view_unlock_app), "1234");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comingBackAsksForThePasscodeOnlyAfterTheTimeout() {
        // 15000 ms is 15 s, so the 16 s gaps below pass the timeout.
        Paper.book().write(Constants.KEY_AUTO_LOCK_TIME_OUT, 15000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        // Drops whatever setup started, so later null checks see only what resuming starts.
        shadowOf(app).clearNextStartedActivities();

        // Back within the timeout: no question.
        main.pause().stop();
        main.restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back from another of the app's own screens, a while later: no question either.
        main.get().startActivity(new Intent(app, SettingsActivity.class));
        shadowOf(app).clearNextStartedActivities();
        main.pause().stop();
        // 16 s gone against 15 s allowed, yet no question because the app was left for its own
        // screen.
        leftSecondsAgo(16);
        main.restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back after the timeout: the unlock screen, which lets the user in only with the passcode.
        main.pause().stop();
        // The same 16 s gap after an ordinary exit starts UnlockAppOnResume2Activity.
        leftSecondsAgo(16);
        main.restart().start().resume();
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockAppOnResume2Activity.class.getName(), asked.getComponent().getClassName());
        UnlockAppOnResume2Activity unlock = Robolectric.buildActivity(UnlockAppOnResume2Activity.class, asked).setup().get();
        type(unlock.findViewById(R.id.view_unlock_app), "4321");
        // A wrong passcode leaves the unlock screen open; only "1234" finishes it.
        assertFalse(unlock.isFinishing());
        type(unlock.findViewById(R.id.view_unlock_app), "1234");
        assertTrue(unlock.isFinishing());
    }

    /** The app was last left that long ago (BaseActivity.onStop records the time). */
    private static void leftSecondsAgo(int seconds) {
        // Paper keeps the time in milliseconds, so 16 s is 16000 ms before now.
        Paper.book().write(Constants.KEY_LAST_TIME_USED_APP, System.currentTimeMillis() - seconds * 1000L);
    }

    private static void idle(int seconds) {
        // Advances the main looper clock so delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
