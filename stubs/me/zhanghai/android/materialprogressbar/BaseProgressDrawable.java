package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Part of the replacement for the materialprogressbar library (written from material-dialogs'
 * calls): what its three drawables share. They paint in the tint colour, and ProgressBar drives them
 * through the level (the progress, or the running indeterminate animation, as 0..10000).
 */
abstract class BaseProgressDrawable extends Drawable {
    static final float MAX_LEVEL = 10000f;

    final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float mDensity;
    private int mTint = Color.BLACK;
    private int mAlpha = 255;

    BaseProgressDrawable(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setTint(int tintColor) {
        mTint = tintColor;
        invalidateSelf();
    }

    /**
     * Sets the paint to the tint colour at the given share of its opacity.
     */
    void usePaint(float opacity) {
        mPaint.setColor(mTint);
        mPaint.setAlpha(Math.round(Color.alpha(mTint) * (mAlpha / 255f) * opacity));
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
