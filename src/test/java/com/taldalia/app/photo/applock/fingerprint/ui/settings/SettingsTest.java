/*
 * Drives the drawer on MainActivity, the settings screens and the stop-lock screen under
 * Robolectric by tapping their real views. After each tap it reads the stores that the lock, its
 * services and the launcher use: DataManager, ThemeModules, Paper, the package manager and the
 * device policy manager. Every test starts from App.setUp(1, "1,2,3,4"). The helpers act on the
 * shared screen field, so a test must set it first, either through openDrawer or by building an
 * activity itself. Each helper idles the main looper after acting, so posted work and dialogs
 * exist before the next step reads them.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.UnlockAppView;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.host.Phone;
import com.taldalia.app.photo.applock.fingerprint.service.AppCheckServices;
import com.taldalia.app.photo.applock.fingerprint.ui.flavor.applock_and_vault.AppSettingsActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.ThemeStoreActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.Confirm2ndPassActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StopAppLockInForgeGroundActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.LocaleManager;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeOutUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

import io.paperdb.Paper;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static com.taldalia.app.photo.applock.fingerprint.host.Driver.type;
import static com.taldalia.app.photo.applock.fingerprint.host.Driver.waitFor;
import static com.taldalia.app.photo.applock.fingerprint.host.Driver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's and the settings screens' items, tapped, read back where the lock and its services read them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Some assertions read this instance and others read DataManager.getInstance(app); each test
     * reads back through whichever accessor it names.
     */
    private final DataManager data = ApplicationModules.getInstant().getDataManager();
    private final ThemeModules themes = ThemeModules.getInstance();
    /**
     * Kept so a test can pause and resume MainActivity or read its current instance later, as the
     * fingerprint and language tests do.
     */
    private ActivityController<MainActivity> drawer;
    /**
     * The activity that tap and findViewById work on; openDrawer sets it, or a test assigns its
     * own activity.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // Runs before each test: lock type 1 and password "1,2,3,4", which the tests type on the
        // keypad as "1234".
        App.setUp(1, "1,2,3,4");
    }

    private void openDrawer() {
        // setup() takes MainActivity through create, start and resume, so its drawer items are
        // laid out and clickable.
        drawer = Robolectric.buildActivity(MainActivity.class).setup();
        screen = drawer.get();
        idle();
    }

    private void tap(int id) {
        View item = screen.findViewById(id);
        assertEquals(View.VISIBLE, item.getVisibility()); // a user taps only what is shown
        item.performClick();
        idle();
    }

    private static void idle() {
        // Advancing the clock by a second also runs delayed main-thread tasks, not just those
        // already due, so dialogs opened with a delay are present afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void clickDialog(int button) {
        // Acts only on the most recent dialog, so it must follow the tap that opened that dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    private static void chooseInDialog(int position) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        idle();
    }

    private int icon() {
        // The launcher icon hangs on this alias; the call gives one of the
        // COMPONENT_ENABLED_STATE_* values, and the default state until something sets it.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, "com.taldalia.app.photo.applock.fingerprint.StartupActivityAlias"));
    }

    private String started() {
        // Each call takes the next intent off the application's started-activity queue; it throws
        // if nothing was started.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static void submitEmail(Dialog dialog, String address) {
        ((EditText) dialog.findViewById(R.id.edt_content)).setText(address);
        dialog.findViewById(R.id.btn_right).performClick();
        idle();
    }

    @Test
    public void lockSwitchesSaveWhatTheLockReads() {
        // The type is set before openDrawer so the drawer is built under type 0; tap then requires
        // the visible-pattern item to be shown.
        themes.setCurrentTypeTheme(app, 0);
        openDrawer();
        tap(R.id.item_lock_incomming_call);
        tap(R.id.item_ask_locking_new_app);
        tap(R.id.item_visible_pattern);
        // Each tap flips one switch from its starting value: call lock ends on, asking about new
        // apps ends off, and pattern drawing ends hidden.
        assertTrue(DataManager.getInstance(app).isLockIncommingCall());
        assertFalse(DataManager.getInstance(app).isAskLockingNewApp());
        assertFalse(themes.isPatternVisibleOnDrawing(app));
    }

    @Test
    public void intruderSelfieCountAndAutoLockTimeOut() {
        openDrawer();
        tap(R.id.item_intruder_selfie);
        // With the count at 2, isNeedToCaptureSelfie below is false after 1 wrong input and true
        // after 2.
        chooseInDialog(1); // after 2 wrong inputs
        tap(R.id.item_auto_lock_time_out);
        chooseInDialog(2); // 30 seconds
        UnlockAppView lockView = new UnlockAppView(screen);
        assertFalse(lockView.isNeedToCaptureSelfie(screen, 1));
        assertTrue(lockView.isNeedToCaptureSelfie(screen, 2));
        // Right after an unlock is saved, the 30-second timeout chosen above still counts the app
        // as just unlocked.
        TimeOutUtils.saveLastTimeUnlockedApp(Phone.USER_APPS[0]);
        assertTrue(TimeOutUtils.isAppHasJustBeenUnlocked(Phone.USER_APPS[0]));
    }

    @Test
    public void turningAppLockOffAsksFirstThenStopsLocking() {
        // One locked app, so that emptying and restoring the list can be seen.
        data.addLocked(Phone.USER_APPS[0]);
        openDrawer();
        tap(R.id.item_enable_applock);
        // The first tap does not switch the lock off; it only asks, so the lock is still enabled
        // while the dialog is up.
        assertTrue(data.isAppLockEnabled());
        clickDialog(android.R.id.button2); // Disable
        // Disabling empties the locked list.
        assertTrue(data.getAppsLocked().isEmpty());

        // Tapping again switches the lock back on without a dialog, brings the saved app back into
        // the list, and starts AppCheckServices.
        tap(R.id.item_enable_applock);
        assertTrue(data.getAppsLocked().contains(Phone.USER_APPS[0]));
        assertEquals(AppCheckServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void fingerprintNeedsOneEnrolledOrTurnsBackOff() {
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        openDrawer();
        tap(R.id.item_use_finger_print);
        clickDialog(android.R.id.button1);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Pausing and resuming plays the return from Settings; with still nothing enrolled,
        // onResume turns the option back off.
        drawer.pause().resume(); // back without enrolling one
        idle();
        assertFalse(themes.isEnableUseFingerPrint(app));
    }

    @Test
    public void preventUninstallIsDeviceAdminWhileSettingsAreLocked() {
        // The Settings app is locked first; the second half shows that unlocking it drops the
        // device admin.
        data.addLocked(Phone.SETTINGS);
        openDrawer();
        tap(R.id.item_prevent_uninstall);
        // Read from the activity's own shadow so that receiveResult below can answer the same
        // request.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        // Robolectric grants nothing on its own, so the test makes the requested admin component
        // active before sending RESULT_OK.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        // The default of false proves the flag was written as true.
        assertTrue(Paper.book().read("KEY_ENABLE_PREVENT_UNINSTALL", false));

        data.removeLocked(Phone.SETTINGS);
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        assertFalse(app.getSystemService(DevicePolicyManager.class).isAdminActive(admin));
        assertFalse(Paper.book().read("KEY_ENABLE_PREVENT_UNINSTALL", true));
    }

    @Test
    public void hideMyselfTurnsTheLauncherIconOffAndOn() {
        data.addLocked(Phone.USER_APPS[0]);
        openDrawer();
        tap(R.id.item_hide_myself);
        // The positive button confirms, which disables the launcher alias and records the hidden
        // state.
        clickDialog(android.R.id.button1);
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, icon());
        assertTrue(DataManager.getInstance(app).isHideAppInLauncherDevice());

        // The second tap turns the icon back on with no confirmation dialog.
        tap(R.id.item_hide_myself);
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, icon());
    }

    @Test
    public void passwordInTheThemeStoreAndAnEmailThatIsValid() {
        themes.saveRestoreEmail(app, "old@example.com");
        openDrawer();
        tap(R.id.item_change_pass);
        // The change-password item opens the theme store instead of a password dialog.
        assertEquals(ThemeStoreActivity.class.getName(), started());
        tap(R.id.item_change_email);
        // An invalid address leaves the saved email unchanged; the next submit goes to whichever
        // dialog is latest.
        submitEmail(ShadowDialog.getLatestDialog(), "not an address");
        assertEquals("old@example.com", themes.getRestoreEmail(app));
        submitEmail(ShadowDialog.getLatestDialog(), "new@example.com");
        assertEquals("new@example.com", themes.getRestoreEmail(app));
    }

    @Test
    public void languageIsSavedAndTheScreensComeBackInIt() throws Exception {
        // The SIM country is set to "fr" before the drawer opens, so the language dialog can use
        // it.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        openDrawer();
        tap(R.id.item_language);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog); // the country is looked up on a background thread
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picks the entry by its label, not by a fixed position.
        dialog.setSelectedIndex(dialog.getItems().indexOf("Français"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idles longer than idle() so the saved language can be applied and the screens rebuilt
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("fr", LocaleManager.getLanguage(app));
        // drawer.get() is read after the change, so this checks the activity the controller holds
        // now.
        assertEquals("fr", drawer.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNotNull(withText(drawer.get().getWindow().getDecorView(), "Applis verrouillées (1)")); // the locked apps tab
    }

    @Test
    public void settingsScreenHidesTheIconBehindTheSecondPassword() {
        data.addLocked(Phone.USER_APPS[0]);
        // Second lock type 1 with "5,6,7,8", typed below as "5678".
        themes.setCurrentTypeTheme2nd(app, 1);
        themes.save2ndPassword(app, "5,6,7,8");
        // SettingsActivity is built directly, so screen points at it instead of the drawer.
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(R.id.btn_hide_applock);
        clickDialog(android.R.id.button1); // set up a second password first
        // Answers the second-password setup screen that the dialog started with RESULT_OK, as if
        // setup had finished.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, icon());
        assertFalse(DataManager.getInstance(app).isHideAppAlreadyLocked()); // the app list still shows locked apps

        // With the icon hidden, the second tap asks to confirm the second password through
        // Confirm2ndPassActivity before showing the icon again.
        tap(R.id.btn_hide_applock);
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        Activity lock = Robolectric.buildActivity(Confirm2ndPassActivity.class, confirm).setup().get();
        type(lock.findViewById(R.id.view_unlock_app), "5678");
        // The confirm screen sets RESULT_OK itself; the test then passes that result back to
        // screen, since nothing routes it on its own.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, null);
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, icon());
    }

    @Test
    public void stopAppLockScreenTurnsLockingOffWithThePassword() {
        // No drawer here: the stop screen alone, unlocked with the setUp password typed as "1234".
        Activity lock = Robolectric.buildActivity(StopAppLockInForgeGroundActivity.class).setup().get();
        type(lock.findViewById(R.id.view_unlock_app), "1234");
        // The right password turns locking off and starts AppCheckServices.
        assertFalse(data.isAppLockEnabled());
        assertEquals(AppCheckServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void appSettingsItemsAreBound() {
        // AppSettingsActivity reuses the drawer's ids for call lock and change password, and must
        // store to the same places.
        screen = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        tap(R.id.item_lock_incomming_call);
        tap(R.id.item_change_password);
        assertTrue(data.isLockIncommingCall());
        assertEquals(ThemeStoreActivity.class.getName(), started());
    }
}
