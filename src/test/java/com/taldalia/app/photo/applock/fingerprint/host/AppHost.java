package com.taldalia.app.photo.applock.fingerprint.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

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

    @Test
    public void run() throws Exception {
        App.install();
        Robolectric.setupContentProvider(FolderMediaProvider.class, MediaStore.AUTHORITY);
        File buildDir = new File(System.getProperty("build.dir", "target"));
        LocalServer server = LocalServer.start(0, new File(LocalServer.DEFAULT_DATA_DIR), new File(buildDir, "outbox"));
        System.setProperty(BaseApiHelper.SERVER_SETTING, server.getUrl());
        Driver driver = new Driver().launch();
        for (String step : System.getProperty("taps", "").split(",")) {
            if (step.trim().isEmpty()) continue;
            String[] parts = step.trim().split("=", 2);
            int id = driver.app.getResources().getIdentifier(parts[0], "id", driver.app.getPackageName());
            View view = id == 0 ? null : driver.current.findViewById(id);
            if (view == null) {
                // a key without an id, such as a passcode digit, by the text on it
                view = Driver.withText(driver.current.getWindow().getDecorView(), parts[0]);
            }
            if (view == null) {
                System.out.println("no view '" + parts[0] + "' on " + driver.current.getClass().getSimpleName());
                break;
            }
            if (parts.length > 1) ((TextView) view).setText(parts[1]);
            else view.performClick();
            driver.settle();
            draw(driver.current.getWindow().getDecorView());
        }
        show(driver.current);
        server.stop();
    }

    /** Drawing ends a pager's scroll, as a screen's frames do, so that what is read next is what shows. */
    private static Bitmap draw(View root) {
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void show(Activity current) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = draw(root);
        File file = new File(System.getProperty("build.dir", "target"), "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + current.getClass().getName());
        printTexts(root);
        System.out.println("picture: " + file.getAbsolutePath());
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + idName(view) + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The id to tap for a text: its own, or that of the clickable view around it. */
    private static String idName(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == view || at.isClickable()) {
                try {
                    return view.getResources().getResourceEntryName(at.getId());
                } catch (RuntimeException noName) {
                    // no id, or one made at run time
                }
            }
        }
        return "";
    }
}
