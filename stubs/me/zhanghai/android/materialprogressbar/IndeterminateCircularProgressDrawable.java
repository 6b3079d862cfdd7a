/*
 * Draws a fixed 270-degree stroked ring whose start turns with the level; unlike the library's
 * drawable, it runs no animation of its own.
 */
package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Replacement for the materialprogressbar library's IndeterminateCircularProgressDrawable (written
 * from material-dialogs' calls): a three-quarter ring in the tint colour that turns as
 * ProgressBar's animation moves the level.
 */
public class IndeterminateCircularProgressDrawable extends BaseProgressDrawable {
    private final RectF mArcBounds = new RectF();

    public IndeterminateCircularProgressDrawable(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * mDensity);
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(48 * mDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(48 * mDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - 4 * mDensity;
        mArcBounds.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        usePaint(1f);
        canvas.drawArc(mArcBounds, -90 + 360 * getLevel() / MAX_LEVEL, 270, false, mPaint);
    }
}
