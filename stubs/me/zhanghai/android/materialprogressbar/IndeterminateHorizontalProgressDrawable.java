package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Replacement for the materialprogressbar library's IndeterminateHorizontalProgressDrawable
 * (written from material-dialogs' calls): a 4dp faint track with a third-wide segment in the tint
 * colour that runs across it as ProgressBar's animation moves the level.
 */
public class IndeterminateHorizontalProgressDrawable extends BaseProgressDrawable {

    public IndeterminateHorizontalProgressDrawable(Context context) {
        super(context);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(16 * mDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float top = bounds.exactCenterY() - 2 * mDensity;
        float bottom = top + 4 * mDensity;
        usePaint(0.3f);
        canvas.drawRect(bounds.left, top, bounds.right, bottom, mPaint);
        float segment = bounds.width() / 3f;
        float start = bounds.left - segment + (bounds.width() + segment) * getLevel() / MAX_LEVEL;
        usePaint(1f);
        canvas.drawRect(Math.max(bounds.left, start), top, Math.min(bounds.right, start + segment), bottom, mPaint);
    }
}
