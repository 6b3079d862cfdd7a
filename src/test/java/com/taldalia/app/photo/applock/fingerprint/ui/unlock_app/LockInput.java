package com.taldalia.app.photo.applock.fingerprint.ui.unlock_app;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obralix.lock.themes.custom.pattern.PatternView;

import static com.taldalia.app.photo.applock.fingerprint.host.Driver.find;
import static org.robolectric.Shadows.shadowOf;

/** A finger on the lock views: a pattern drawn over a PatternView's cells. */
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
}
