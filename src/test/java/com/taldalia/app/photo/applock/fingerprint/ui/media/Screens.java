package com.taldalia.app.photo.applock.fingerprint.ui.media;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.host.Driver;
import com.taldalia.app.photo.applock.fingerprint.stubmedia.FolderMediaProvider;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vault's screens as a phone stacks them: an app set up with passcode 1234 and storage access,
 * the media stand-in registered, unlocked from the launcher into MainActivity; each screen the top
 * one starts is shown on top, and one that finishes hands its result to the screen below.
 */
public final class Screens {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();

    public MainActivity startUnlocked() throws Exception {
        Application app = App.setUp(1, "1,2,3,4");
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        Driver driver = new Driver().start(new Intent(app, StartupActivity.class));
        driver.tap("1", "2", "3", "4");
        stack.push(driver.controller);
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

    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
