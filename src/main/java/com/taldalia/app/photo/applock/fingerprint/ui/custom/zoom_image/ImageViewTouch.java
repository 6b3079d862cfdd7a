/*
 * Shows a drawable through two matrices: a base matrix that fits it centred into the view and a
 * second one holding the user's zoom and move, multiplied together and set as the image matrix.
 * Touches go first to a ScaleGestureDetector for pinches and, when no pinch is running, to a
 * GestureDetector for drags and taps. Each change to the user's matrix is followed by keepInView
 * and then applyMatrix, so the picture is clamped before it is drawn. A new drawable or a changed
 * layout rebuilds the fit and drops any zoom.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom.zoom_image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView the user can zoom (pinch, double tap) and move while zoomed. The picture is first
 * fitted into the view; a single tap and a double tap are reported to their listeners. Inside a
 * ViewPager the pager keeps its swipe while the picture is not zoomed or has reached its edge.
 */
public class ImageViewTouch extends AppCompatImageView {
    /**
     * Zoom limits relative to the fitted picture: it can never be made smaller than the fit, nor
     * more than four times it.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    // Fits the drawable into the view
    private final Matrix mBaseMatrix = new Matrix();
    // The user's zoom and move, applied on top of mBaseMatrix
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch objects reused on every call so touch handling allocates nothing; each call
     * overwrites what the last one left in them.
     */
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final RectF mDisplayRect = new RectF();

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnImageViewTouchSingleTapListener mSingleTapListener;
    private OnImageViewTouchDoubleTapListener mDoubleTapListener;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // super is called because the override below ignores every scale type; MATRIX makes the
        // image matrix take effect.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector reports the change since its last event, so it is multiplied onto
                // the current zoom and clamped: at 3.8 with a factor of 1.1 the result 4.18
                // becomes 4.
                float scale = getScale() * detector.getScaleFactor();
                zoomTo(Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale)), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size there is nothing to move, though the drag is still consumed.
                // distanceX is the previous position minus the new one, so negating it moves the
                // picture with the finger.
                if (getScale() > MIN_SCALE) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    keepInView();
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) {
                    mSingleTapListener.onSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed: back to the whole picture. Otherwise zoom in where the user tapped.
                if (getScale() > MIN_SCALE) {
                    // At the fitted size the picture fits on both axes, so keepInView recentres it
                    // afterwards whatever the focus.
                    zoomTo(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
                } else {
                    zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                if (mDoubleTapListener != null) {
                    mDoubleTapListener.onDoubleTap();
                }
                return true;
            }
        });
    }

    /**
     * The picture is always drawn through the zoom matrix.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The fit was computed for the old size, so it is rebuilt, and the user's zoom is lost
        // with it.
        if (changed) {
            resetMatrix();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // A pinch belongs to this view, not to a pager around it.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector sees every event; the gesture detector is skipped during a pinch so
        // the two fingers are not also read as a drag or a tap.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Tells a ViewPager whether this view still has picture to move in that direction; if not,
     * the pager turns the page.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScale() <= MIN_SCALE || getDrawable() == null) {
            return false;
        }
        RectF rect = getDisplayRect();
        if (direction > 0) {
            // The half pixel absorbs float rounding, so an edge that keepInView has aligned
            // exactly still counts as reached.
            return rect.right > getWidth() + 0.5f;
        }
        return rect.left < -0.5f;
    }

    /**
     * The current zoom: 1 is the fitted picture.
     */
    public float getScale() {
        // Only the user's matrix is read, so the fit is not part of the result; that matrix only
        // receives uniform scales and translations, so its X scale is the zoom on both axes.
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    public void zoomTo(float scale, float focusX, float focusY) {
        // Scaling by the ratio of target to current zoom about the focus keeps the point under it
        // in place: from 2 to 2.5 the matrix is scaled by 1.25, then keepInView may shift it.
        float delta = scale / getScale();
        mSuppMatrix.postScale(delta, delta, focusX, focusY);
        keepInView();
        applyMatrix();
    }

    public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    public void setDoubleTapListener(OnImageViewTouchDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    private void resetMatrix() {
        // ImageView's constructor sets android:src before this class's fields exist.
        if (mBaseMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        // Before the first layout the size is zero, so the base matrix stays the identity until
        // onLayout, with changed set, calls here again.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF drawableRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales by the smaller ratio and centres the rest: a 2000 by 1000 picture in a
            // 1000 by 1000 view is scaled by 0.5 and drawn 500 high, 250 from the top.
            mBaseMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        mDisplayRect.set(0, 0, drawable != null ? drawable.getIntrinsicWidth() : 0,
                drawable != null ? drawable.getIntrinsicHeight() : 0);
        // Mapping the drawable's bounds gives where it lies in the view; the rectangle returned is
        // the shared field, valid only until the next call.
        getDisplayMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDisplayMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        // postConcat applies the user's matrix after the fit, so zoom focus points and drag
        // distances are in view pixels.
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    /**
     * A picture smaller than the view stays centred; a bigger one leaves no gap at its edges.
     */
    private void keepInView() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = getDisplayRect();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float dx = 0;
        float dy = 0;
        // In a view 1000 wide: a picture 600 wide at left 100 gets dx 100 and lands at 200 to 800;
        // one 2000 wide at left 50 gets dx -50, closing the gap on the left.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // Only a translation is added, so the zoom read by getScale is unchanged.
        mSuppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        setImageMatrix(getDisplayMatrix());
    }

    public interface OnImageViewTouchSingleTapListener {
        void onSingleTapConfirmed();
    }

    public interface OnImageViewTouchDoubleTapListener {
        void onDoubleTap();
    }
}
