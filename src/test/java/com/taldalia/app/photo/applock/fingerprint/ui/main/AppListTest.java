/*
 * Robolectric tests of MainActivity's app list, driven through the screens: each UI test starts
 * StartupActivity through Driver, enters 1, 2, 3, 4 and then acts on the rows of the ViewPager's
 * tabs. The rows, row and appNames helpers find a tab's fragment by its pager tag, lay its
 * RecyclerView out tall enough that every row has a holder, and read the row names. The tap and
 * idle helpers follow each click with two seconds of main-looper time, so posted work and dialogs
 * settle before the next look. Results are checked in the saved preference string, DataManager's
 * locked list and the tab titles, as well as in the visible rows.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.host.Driver;
import com.taldalia.app.photo.applock.fingerprint.service.NewAppInstalledService;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's app list, reached as a user does: the launcher, after setup, unlocked with the
 * passcode. Usage access is granted, so the first resume locks Settings by default.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    /**
     * Tab positions in the ViewPager: 0 is the all-apps tab and 1 the locked tab; rows() builds
     * the fragment tag from these.
     */
    private static final int ALL = 0, LOCKED = 1;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startApp from the Driver's current activity once the passcode is in; every helper
     * that reads fragments or views goes through it, so a UI test must call startApp first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The passcode digits given here are the ones startApp and the other tests tap to unlock.
        App.setUp(1, "1,2,3,4");
        // The grant is keyed by this process's uid and this package, so it applies to the app's
        // own usage-stats check.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Settings.canDrawOverlays now reports true, so paths that need the overlay permission go
        // ahead.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void lockTwoAppsAndUnlockOne() throws Exception {
        startApp();
        // Settings is already locked from the first resume, so after these two taps three apps are
        // locked.
        tap(row(ALL, "whatsapp").findViewById(R.id.img_lock));
        tap(row(ALL, "notes").findViewById(R.id.img_lock));
        // A tap on the row's card, not on its lock icon, opens the action dialog; the dialog is
        // then found by its fragment tag.
        tap(row(ALL, "whatsapp").findViewById(R.id.cv_container));
        DialogFragment actions = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ClickAppActionDialog");
        TextView unlock = actions.getView().findViewById(R.id.btn_unlock);
        assertEquals("Unlock", unlock.getText().toString());
        tap(unlock);

        // The stored JSON array keeps lock order: Settings from the first resume, then notes;
        // whatsapp is gone after the unlock.
        assertEquals("[\"com.android.settings\",\"com.example.notes\"]",
                PreferenceManager.getDefaultSharedPreferences(app).getString("APPS_LOCKED", null));
        assertEquals(Arrays.asList("Settings", "notes"), appNames(LOCKED));
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        // The tab title carries the locked count, 2 after one of the three locked apps was
        // unlocked.
        assertEquals("Locked apps (2)", tabs.getTabAt(LOCKED).getText().toString());
    }

    @Test
    public void searchIgnoresCaseAndAccentsThenOpens() throws Exception {
        startApp();
        // The query has leading spaces, upper case and an accented letter, yet only notes must
        // match, so the filter has to trim, ignore case and ignore accents.
        shadowOf(main).clickMenuItem(R.id.action_search);
        ((EditText) main.findViewById(R.id.edt_search)).setText("  NÓTES");
        // Lets the filter's work run on the main looper before the rows are read.
        idle();
        assertEquals(Arrays.asList("notes"), appNames(ALL));

        tap(row(ALL, "notes").findViewById(R.id.cv_container));
        DialogFragment actions = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ClickAppActionDialog");
        tap(actions.getView().findViewById(R.id.btn_open));
        // Open must start an activity in notes' package, read from the shadow application's queue
        // of started intents.
        assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Unlocking an app found on the locked tab's search, then clearing the query, shows the locked apps it hid. */
    @Test
    public void clearingTheQueryAfterAnUnlockShowsTheLockedAppsTheSearchHid() throws Exception {
        startApp();
        tap(row(ALL, "whatsapp").findViewById(R.id.img_lock));
        tap(row(ALL, "notes").findViewById(R.id.img_lock));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(LOCKED);
        idle();
        shadowOf(main).clickMenuItem(R.id.action_search);
        EditText search = main.findViewById(R.id.edt_search);
        // "e" matches Settings and notes but not whatsapp, so whatsapp is hidden while the query
        // stands.
        search.setText("e");
        idle();
        // Tapping the lock icon of a locked row unlocks notes from inside the filtered list.
        tap(row(LOCKED, "notes").findViewById(R.id.img_lock));
        search.setText("");
        idle();
        // After the query is cleared, whatsapp, which the "e" query hid, must be back next to
        // Settings; notes stays out because it was unlocked.
        assertEquals(Arrays.asList("Settings", "whatsapp"), appNames(LOCKED));
    }

    /** With the icon hidden, unlocking the last locked app warns that the icon comes back; locking another does not. */
    @Test
    public void hideMyselfWarningOnlyWhenUnlockingTheLastLockedApp() throws Exception {
        // Marks the launcher icon as hidden before the app starts, so the unlock warning applies.
        DataManager.getInstance(app).saveBoolean("KEY_APP_ICON_IS_HIDED", true);
        startApp();
        // Settings is the only locked app here, so this tap unlocks the last one and must raise
        // the warning.
        tap(row(ALL, "Settings").findViewById(R.id.img_lock));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.warning_unlock_app_hide_my_self), shadowOf(warning).getMessage().toString());
        // The negative button cancels the unlock; reset clears the shadow's latest dialog, so the
        // assertNull below sees only dialogs shown after this point.
        tap(warning.getButton(AlertDialog.BUTTON_NEGATIVE));
        ShadowAlertDialog.reset();

        tap(row(ALL, "whatsapp").findViewById(R.id.img_lock));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Settings is still locked after the cancel, and whatsapp is added after it.
        assertEquals(Arrays.asList("com.android.settings", "com.whatsapp"), DataManager.getInstance(app).getAppsLocked());
    }

    /** Locking an app while app lock is off (the new-app prompt's Yes) keeps the apps locked before. */
    @Test
    public void lockingWhileAppLockIsOffKeepsTheAppsLockedBefore() {
        DataManager data = DataManager.getInstance(app);
        data.addLocked("com.android.settings");
        data.addLocked("com.example.notes");
        // Lock is off while two apps are already on the locked list.
        data.setAppLockEnable(false);

        // Starts the new-app prompt service with the new app's name and package as extras, then
        // idles so its overlay is shown.
        Intent prompt = new Intent(app, NewAppInstalledService.class)
                .putExtra("APP_NAME", "bank").putExtra("PACKGE_NAME", "com.example.bank");
        Robolectric.buildService(NewAppInstalledService.class, prompt).create().startCommand(0, 0);
        idle();
        // Taps Yes on the first overlay that Driver tracked from the service.
        tap(Driver.overlays().get(0).findViewById(R.id.btn_yes));

        // The list is read with lock back on: bank must be added after the two earlier apps, not
        // in their place.
        data.setAppLockEnable(true);
        assertEquals(Arrays.asList("com.android.settings", "com.example.notes", "com.example.bank"), data.getAppsLocked());
    }

    /**
     * Follows the launcher path and unlocks with the passcode; the cast fails if the unlock ends
     * on any screen other than MainActivity.
     */
    private void startApp() throws Exception {
        Driver driver = new Driver().start(new Intent(app, StartupActivity.class));
        driver.tap("1", "2", "3", "4");
        main = (MainActivity) driver.current;
    }

    private void idle() {
        // Two seconds of main-looper time runs delayed tasks as well as posted ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void tap(View view) {
        view.performClick();
        idle();
    }

    /** The app rows (view type 0) of a tab's list. */
    private List<View> rows(int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and the
        // position, so the tab index picks the fragment.
        RecyclerView list = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView().findViewById(R.id.rv_all_apps);
        // Tall enough for every row to be laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<View> rows = new ArrayList<>();
        // Only view type 0 counts as an app row; other view types are skipped.
        // findViewHolderForAdapterPosition gives a holder here because the tall layout bound every
        // row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 0) rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Matches tv_name exactly, with case; returns null when no row has that name, and the caller's
     * findViewById then throws.
     */
    private View row(int tab, String name) {
        for (View row : rows(tab)) {
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) return row;
        }
        return null;
    }

    /** The names of the apps a tab shows. */
    private List<String> appNames(int tab) {
        List<String> names = new ArrayList<>();
        for (View row : rows(tab)) {
            // A row can stay bound while its card is hidden, so only rows whose cv_container is
            // VISIBLE count as shown.
            if (row.findViewById(R.id.cv_container).getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }
}
