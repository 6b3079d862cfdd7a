package com.taldalia.app.photo.applock.fingerprint.ui.theme;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.AppDbHelper;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.SqliteDataController;
import com.taldalia.app.photo.applock.fingerprint.data.db.sqlite.SqliteInstalledAppController;
import com.taldalia.app.photo.applock.fingerprint.host.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Taps and screen changes for the theme store and DIY tests, as a user makes them. */
public final class StoreScreens {

    /**
     * An app that its first run set up with this password (type 0 pattern, 1 passcode). The app's
     * singletons outlive a test's application: they start again from this one, and background tasks
     * run at once, so that none ends in a later test.
     */
    public static Application setUpApp(int type, String password) {
        for (Class<?> holder : new Class<?>[]{DataManager.class, SqliteDataController.class,
                SqliteInstalledAppController.class, AppDbHelper.class}) {
            ReflectionHelpers.setStaticField(holder, "instance", null);
        }
        ReflectionHelpers.setStaticField(SqliteDataController.class, "mDatabase", null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Phone.installApps();
        Application app = RuntimeEnvironment.getApplication();
        ThemeModules.getInstance().setCurrentTypeTheme(app, type);
        ThemeModules.getInstance().setLockedPassword(app, password);
        DataManager data = ApplicationModules.getInstant().getDataManager();
        data.setIsSplashScreenShown(true);
        data.setAppSetupStatus(true);
        SqliteDataController.getInstance(app).isCreatedDatabase();
        return app;
    }

    /** Runs the main looper a while, giving the theme server and photo loads time to answer. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Opens the activity that the app started last, as Android would. */
    public static ActivityController<? extends Activity> next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        settle();
        return screen;
    }

    public static void tap(View view) {
        assertTrue("disabled: " + view, view.isEnabled());
        view.performClick();
        settle();
    }

    /** Taps the store's tab at this position; gives that page's list. */
    public static RecyclerView tab(Activity store, int position) {
        tap(((ViewGroup) ((ViewGroup) store.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(position));
        ViewPager pager = store.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recycler_view);
    }

    /** The item at this position of a list, scrolled into sight. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root that shows exactly this text. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
