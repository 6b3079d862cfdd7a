package com.taldalia.app.photo.applock.fingerprint.data.network;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.network.core.BaseApiHelper;
import com.taldalia.app.photo.applock.fingerprint.host.Phone;
import com.taldalia.app.photo.applock.fingerprint.stubserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: uses the app's screens as a user would, with the local server in place of the
 * remote services.
 */
public class Driver {
    public final Application app = RuntimeEnvironment.getApplication();
    public LocalServer server;
    public Activity current;

    /** An app set up and locked with this passcode ("1,2,3,4"), on a phone with its usual apps. */
    public Driver setUpWithPasscode(String passcode) {
        Phone.installApps();
        ApplicationModules.getInstant().getDataManager().setIsSplashScreenShown(true);
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(true);
        ThemeModules.getInstance().setCurrentTypeTheme(app, 1);
        ThemeModules.getInstance().setLockedPassword(app, passcode);
        return this;
    }

    /** Points the app at a local server; its Retrofit clients, singletons, are made anew. */
    public Driver withServer() throws Exception {
        server = LocalServer.start(0, new File("stubs/server-data"), Files.createTempDirectory("outbox").toFile());
        System.setProperty(BaseApiHelper.SERVER_SETTING, server.getUrl());
        Field apiHelper = ApiHelper.class.getDeclaredField("mApiHelper");
        apiHelper.setAccessible(true);
        apiHelper.set(null, null);
        ApiLinkToAppHelper.mApiHelper = null;
        return this;
    }

    /** Lets the screens' work end within the test (ButterKnife's static click debouncer too). */
    public void finish() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        if (server != null) {
            server.stop();
            System.clearProperty(BaseApiHelper.SERVER_SETTING);
            for (File mail : server.getOutbox().listFiles()) mail.delete();
            server.getOutbox().delete();
        }
    }

    public Driver start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return this;
    }

    /** Runs what is due on the main looper and follows the activities that the app starts. */
    public void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            start(next);
        } else if (next != null) {
            settle();
        }
    }

    public void tapId(int id) throws Exception {
        current.findViewById(id).performClick();
        settle();
    }

    /** Taps, one after another, the shown views with these texts. */
    public void tap(String... texts) throws Exception {
        for (String text : texts) {
            View view = find(current.getWindow().getDecorView(), text);
            assertTrue("no '" + text + "' on " + current, view != null);
            view.performClick();
            settle();
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits up to 10 seconds for other threads (the server's answers), running the main looper. */
    public void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!done.call()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
