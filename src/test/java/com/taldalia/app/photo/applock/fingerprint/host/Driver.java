package com.taldalia.app.photo.applock.fingerprint.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.taldalia.app.photo.applock.fingerprint.data.network.core.BaseApiHelper;
import com.taldalia.app.photo.applock.fingerprint.stubserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the app's screens as a user would: each of the app's own screens that the top one starts is
 * shown in turn; the screens of other apps that it opens are kept in {@link #others}. The app's servers
 * may be the local one (stubs/).
 */
public class Driver {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Intent> others = new ArrayList<>();
    public ActivityController<? extends Activity> controller;
    public Activity current;
    public LocalServer server;
    private String setting;

    /** Points the app at a local server whose mails land in a temporary outbox. */
    public Driver withServer() throws Exception {
        server = LocalServer.start(0, new File(LocalServer.DEFAULT_DATA_DIR), Files.createTempDirectory("outbox").toFile());
        setting = System.getProperty(BaseApiHelper.SERVER_SETTING);
        System.setProperty(BaseApiHelper.SERVER_SETTING, server.getUrl());
        return this;
    }

    /** Lets the screens' work end within the test; stops the server. */
    public void finish() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        if (server != null) {
            server.stop();
            if (setting != null) System.setProperty(BaseApiHelper.SERVER_SETTING, setting);
            else System.clearProperty(BaseApiHelper.SERVER_SETTING);
            for (File mail : server.getOutbox().listFiles()) mail.delete();
            server.getOutbox().delete();
        }
    }

    /** Starts the app from the launcher. */
    public Driver launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo entry = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        return start(launcher.setClassName(app, entry.targetActivity != null ? entry.targetActivity : entry.name));
    }

    public Driver start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        current = controller.get();
        settle();
        return this;
    }

    /** Runs what is due on the main looper and follows the screens that the app starts. */
    public void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) return;
        if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
            start(next);
        } else {
            others.add(next);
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
            View view = withText(current.getWindow().getDecorView(), text);
            assertNotNull("no '" + text + "' on " + current, view);
            view.performClick();
            settle();
        }
    }

    /** The first view on screen under root with exactly this text (a pager's other pages are off screen). */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE || !root.getGlobalVisibleRect(new Rect())) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first shown view of this type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the keys named in keys ("1234", or "OK" / "Cancel" as a whole) on the first PasscodeView in root. */
    public static void type(View root, String keys) {
        View keypad = find(root, PasscodeView.class);
        for (String key : keys.matches("\\d+") ? keys.split("") : new String[]{keys}) {
            View view = withText(keypad, key);
            assertNotNull("no key " + key, view);
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The windows that the app shows over other apps. */
    public static List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Shows, as Android would, the next screen of this type that the app started (passing over others). */
    public static <T extends Activity> ActivityController<? extends T> open(Class<T> type) throws Exception {
        Class<?> started;
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no " + type.getSimpleName() + " started", next);
            started = Class.forName(next.getComponent().getClassName());
        } while (!type.isAssignableFrom(started));
        return Robolectric.buildActivity(started.asSubclass(type), next).setup();
    }

    /** Waits up to 10 seconds for other threads (the server's answers, the app's background work), running the main looper. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!done.call()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
