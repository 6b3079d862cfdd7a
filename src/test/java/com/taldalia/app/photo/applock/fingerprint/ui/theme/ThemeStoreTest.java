/*
 * Takes a passcode theme from the theme store, fed by the local server that Driver.withServer
 * starts before each test and that finish stops after it. The path runs through the store's
 * passcode tab, the first subject, theme 3, and a passcode of 2580 entered twice. The test then
 * checks the saved type and index in ThemeModules, and that StartupActivity shows that passcode on
 * theme 3's background and opens MainActivity with it. The StoreScreens helpers settle the looper
 * after each tap so the server and image loads can answer.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.host.Driver;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taldalia.app.photo.applock.fingerprint.ui.theme.StoreScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    private final Driver driver = new Driver();

    @Before
    public void startServer() throws Exception {
        driver.withServer();
    }

    @After
    public void stopServer() throws Exception {
        driver.finish();
    }

    @Test
    public void passcodeThemeFromStoreLocksTheApp() throws Exception {
        // Starts on type 0 with pattern "[0,1,2,5]", so choosing a passcode theme must change the
        // type.
        Application app = App.setUp(0, "[0,1,2,5]");

        // The drawer's Themes item opens the store; its passcode tab lists the built-in and the server's subjects
        Activity store = Robolectric.buildActivity(ThemeStoreActivity.class, new Intent(app, ThemeStoreActivity.class)).setup().get();
        RecyclerView subjects = tab(store, 1);
        // Two subjects, the built-in one and the server's "Ocean", which comes second.
        assertEquals(2, subjects.getAdapter().getItemCount());
        assertEquals("Ocean", ((TextView) item(subjects, 1).findViewById(R.id.tv_subject)).getText().toString());

        tap(item(subjects, 0));
        // next() opens the activity the store started last.
        Activity themes = next().get();
        tap(item((RecyclerView) themes.findViewById(R.id.rv_themes), 3));
        Activity setPassword = next().get();
        View keypad = setPassword.findViewById(R.id.pv_setup_passcode);
        // The passcode is entered once and then again to confirm, each time ending with OK.
        for (int round = 0; round < 2; round++) {
            for (String key : new String[]{"2", "5", "8", "0", "OK"}) tap(text(keypad, key));
        }
        assertTrue(setPassword.isFinishing());
        // Type 1 and theme index 3 are saved once the confirmation matches.
        assertEquals(1, ThemeModules.getInstance().getCurrentTypeTheme(app));
        assertEquals(3, ThemeModules.getInstance().getCurrentThemeIndex(app));

        // The unlock screen now shows the passcode on theme 3's background, and the new passcode opens the app
        Activity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        StoreScreens.settle();
        View unlock = startup.findViewById(R.id.pv_passcode_view);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        View background = startup.findViewById(R.id.img_background);
        // Theme index 3 shows the bg4 drawable behind the passcode.
        assertEquals(R.drawable.bg4, shadowOf(background.getBackground()).getCreatedFromResId());
        for (String key : new String[]{"2", "5", "8", "0"}) tap(text(unlock, key));
        // 2580 on the unlock keypad starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
