package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Replacement for the materialprogressbar library's IndeterminateHorizontalProgressDrawable
 * (written from material-dialogs' calls): a 4dp faint track with a third-wide segment in the tint
 * colour that runs across it as ProgressBar's animation moves the level.
 */
public class IndeterminateHorizontalProgressDrawable extends HorizontalProgressDrawable {
    public IndeterminateHorizontalProgressDrawable(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float segment = bounds.width() / 3f;
        float start = bounds.left - segment + (bounds.width() + segment) * getLevel() / MAX_LEVEL;
        drawBar(canvas, Math.max(bounds.left, start), Math.min(bounds.right, start + segment));
    }
}
