package com.taldalia.app.photo.applock.fingerprint.ui.unlock_app;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.obralix.lock.themes.custom.pattern.PatternView;

import static org.robolectric.Shadows.shadowOf;

/** A finger on the lock views: a pattern drawn over a PatternView's cells, keys tapped on a PasscodeView. */
public final class LockInput {
    private LockInput() {
    }

    /** Draws through the cells (0..8, row by row) of the first PatternView in root, and lifts. */
    public static void draw(View root, int... cells) {
        View grid = find(root, PatternView.class);
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        float left = (grid.getWidth() - 3 * cell) / 2f, top = (grid.getHeight() - 3 * cell) / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int at = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action,
                    left + cell * (at % 3 + 0.5f), top + cell * (at / 3 + 0.5f), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the keys named in keys ("1234", or "OK" / "Cancel" as a whole) on the first PasscodeView in root. */
    public static void type(View root, String keys) {
        ViewGroup keypad = find(root, PasscodeView.class);
        for (String key : keys.matches("\\d+") ? keys.split("") : new String[]{keys}) {
            find(keypad, key).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
