package com.taldalia.app.photo.applock.fingerprint.ui.media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.host.Phone;
import com.taldalia.app.photo.applock.fingerprint.stubmedia.FolderMediaProvider;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vault's screens as a phone stacks them: an app set up with passcode 1234 and storage access,
 * the media stand-in registered, unlocked from the launcher into MainActivity; each screen the top
 * one starts is shown on top, and one that finishes hands its result to the screen below.
 */
public final class Screens {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();

    public MainActivity startUnlocked() {
        Phone.installApps();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        DataManager.getInstance(app).setIsSplashScreenShown(true);
        ThemeModules.getInstance().setCurrentTypeTheme(app, 1);
        ThemeModules.getInstance().setLockedPassword(app, "1,2,3,4");
        DataManager.getInstance(app).setAppSetupStatus(true);

        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idle();
        for (String digit : new String[]{"1", "2", "3", "4"}) {
            withText(startup.findViewById(R.id.pv_passcode_view), digit).performClick();
        }
        idle();
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!MainActivity.class.getName().equals(next.getComponent().getClassName()));
        stack.push(Robolectric.buildActivity(MainActivity.class, next).setup());
        idle();
        while (shadowOf(top()).getNextStartedActivityForResult() != null) {
            // the launcher's own starts, already followed
        }
        return (MainActivity) top();
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** The screen the top one has just started, now on top. */
    public <T extends Activity> T follow(Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(type, started.intent).setup());
        requests.push(started);
        idle();
        return type.cast(top());
    }

    /** The top screen has finished: the one below gets its result and comes back. */
    public Activity back() {
        ActivityController<? extends Activity> done = stack.pop();
        ShadowActivity.IntentForResult request = requests.pop();
        assertTrue(done.get().getClass().getSimpleName() + " finished", done.get().isFinishing());
        done.pause();
        if (request.requestCode >= 0) {
            shadowOf(top()).receiveResult(request.intent, shadowOf(done.get()).getResultCode(),
                    shadowOf(done.get()).getResultIntent());
        }
        stack.peek().restart().resume();
        done.stop().destroy();
        idle();
        return top();
    }

    public void tap(int id) {
        click(top().findViewById(id));
    }

    /** A click, then the main thread runs (the bound buttons drop a second click until it has). */
    public void click(View view) {
        view.performClick();
        idle();
    }

    public void tapRow(int listId, int position) {
        click(row(listId, position).findViewById(R.id.cv_container));
    }

    /** Presses the positive button of the dialog on screen. */
    public void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The list's row at this position, laid out as on a phone screen. */
    public View row(int listId, int position) {
        RecyclerView list = top().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public int count(int listId) {
        return ((RecyclerView) top().findViewById(listId)).getAdapter().getItemCount();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main thread while background work finishes, until the condition holds. */
    public void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
