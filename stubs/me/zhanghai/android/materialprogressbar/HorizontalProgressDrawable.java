package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Replacement for the materialprogressbar library's HorizontalProgressDrawable (written from
 * material-dialogs' calls): a 4dp bar, a faint track with the progress filled in the tint colour.
 */
public class HorizontalProgressDrawable extends BaseProgressDrawable {

    public HorizontalProgressDrawable(Context context) {
        super(context);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(16 * mDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        drawBar(canvas, bounds.left, bounds.left + bounds.width() * getLevel() / MAX_LEVEL);
    }

    /**
     * The faint track across the bounds, and from start to end the bar in the tint colour.
     */
    void drawBar(Canvas canvas, float start, float end) {
        Rect bounds = getBounds();
        float top = bounds.exactCenterY() - 2 * mDensity;
        float bottom = top + 4 * mDensity;
        usePaint(0.3f);
        canvas.drawRect(bounds.left, top, bounds.right, bottom, mPaint);
        usePaint(1f);
        canvas.drawRect(start, top, end, bottom, mPaint);
    }
}
