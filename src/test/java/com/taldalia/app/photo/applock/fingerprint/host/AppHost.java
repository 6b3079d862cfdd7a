package com.taldalia.app.photo.applock.fingerprint.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.data.network.core.BaseApiHelper;
import com.taldalia.app.photo.applock.fingerprint.stubmedia.FolderMediaProvider;
import com.taldalia.app.photo.applock.fingerprint.stubserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the host's part of a phone, and no more. It starts the manifest's launcher
 * activity (through BaseApplication), takes the taps named in -Dtaps (view id names, comma separated; a
 * name=text item types text into that view first), follows each activity that the app starts, and at the
 * end writes the screen to target/screen.png and prints the texts on it. The app's servers are the local one
 * (stubs/), started here; mails that it sends land in target/outbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private Activity current;

    @Test
    public void run() throws Exception {
        Phone.installApps();
        Phone.grantManifestPermissions();
        Robolectric.setupContentProvider(FolderMediaProvider.class, MediaStore.AUTHORITY);
        File buildDir = new File(System.getProperty("build.dir", "target"));
        LocalServer server = LocalServer.start(0, new File(LocalServer.DEFAULT_DATA_DIR), new File(buildDir, "outbox"));
        System.setProperty(BaseApiHelper.SERVER_SETTING, server.getUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.targetActivity != null
                ? found.get(0).activityInfo.targetActivity : found.get(0).activityInfo.name;
        start(new Intent().setClassName(RuntimeEnvironment.getApplication(), name));
        for (String step : System.getProperty("taps", "").split(",")) {
            if (step.trim().isEmpty()) continue;
            String[] parts = step.trim().split("=", 2);
            View view = find(parts[0]);
            if (view == null) {
                System.out.println("no view '" + parts[0] + "' on " + current.getClass().getSimpleName());
                break;
            }
            if (parts.length > 1) ((TextView) view).setText(parts[1]);
            else view.performClick();
            settle();
        }
        show();
        server.stop();
    }

    private void start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(type, intent).setup().get();
        settle();
    }

    /** Runs what is due on the main looper, then follows an activity that the app started. */
    private void settle() throws ClassNotFoundException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return;
            start(next);
        }
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        return id == 0 ? null : current.getWindow().getDecorView().findViewById(id);
    }

    private void show() throws Exception {
        View root = current.getWindow().getDecorView();
        System.out.println("screen: " + current.getClass().getName());
        printTexts(root);
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("build.dir", "target"), "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                // a view without an id, or with one made at run time
            }
            System.out.println("  [" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
