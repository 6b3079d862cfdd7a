/*
 * Keeps the taken cells in two forms: mPoints in the order they were taken, and mSelected as a
 * grid lookup so that no cell is taken twice. Touch events feed finger positions to handleMove,
 * which takes any untaken cell whose centre lies within the hit radius. addCell then fills in a
 * skipped middle cell, and selectCell records each cell and tells the listener. onDraw reads the
 * same state to draw the path up to the finger and each cell as a theme icon or a fallback dot.
 * The grid is a square of the smaller inner side, centred in the padded area.
 */
package com.obralix.lock.themes.custom.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.obralix.lock.themes.ResourceThemeHelper;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.data.entity.PatternTheme;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A 3x3 grid that follows the finger across its cells. The pattern drawn is reported when the
 * finger lifts, as the JSON array of its points. A straight move over a cell between two cells
 * (as from a corner to the opposite corner) takes that cell too, unless already taken.
 */
public class PatternView extends View {
    private static final int GRID_SIZE = 3;
    /**
     * Hit radius as a fraction of cell size: with 100px cells, a cell is taken within 35px of its
     * centre. Since 0.35 is under half a cell, hit circles do not overlap, and one position takes
     * at most one cell directly.
     */
    private static final float HIT_RADIUS_RATIO = 0.35f;

    private final ArrayList<Point> mPoints = new ArrayList<>();
    private final boolean[][] mSelected = new boolean[GRID_SIZE][GRID_SIZE];
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mLinePath = new Path();
    /**
     * Serialises the taken points when the finger lifts.
     */
    private final Gson mGson = new Gson();

    private OnPasswordListener mOnPasswordListener;
    /**
     * Indexed by row * 3 + column; where an entry is null, drawCell draws a dot instead.
     */
    private Drawable[] mIcons = new Drawable[GRID_SIZE * GRID_SIZE];
    private Drawable[] mActiveIcons = new Drawable[GRID_SIZE * GRID_SIZE];

    /**
     * True from ACTION_DOWN to ACTION_UP; only then does the line extend to the finger.
     */
    private boolean mIsDrawing;
    private boolean mInStealthMode;
    private float mFingerX, mFingerY;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        setColor(Color.WHITE);
    }

    private void setColor(int color) {
        mDotPaint.setColor(color);
        mLinePaint.setColor(color);
        // Set after setColor, which replaces the alpha along with the colour, so lines stay partly
        // transparent whatever colour the theme gives.
        mLinePaint.setAlpha(160);
        invalidate();
    }

    public void setOnPasswordListener(OnPasswordListener onPasswordListener) {
        mOnPasswordListener = onPasswordListener;
    }

    /**
     * Takes the theme's text colour for dots and lines, and its cell icons where it has them.
     */
    public void setTheme(PatternTheme theme) {
        if (theme == null) return;
        setColor(ContextCompat.getColor(getContext(), theme.getTextColor()));
        ResourceThemeHelper helper = ResourceThemeHelper.getInstance();
        for (int cell = 0; cell < GRID_SIZE * GRID_SIZE; cell++) {
            // Reads the first nine entries of each theme icon array, one per cell in row-major
            // order.
            mIcons[cell] = helper.getThemeDrawable(getContext(), theme, theme.imgIconIds[cell]);
            mActiveIcons[cell] = helper.getThemeDrawable(getContext(), theme, theme.imgActiveIconIds[cell]);
        }
        invalidate();
    }

    /**
     * In stealth mode the cells taken and the lines are not shown while drawing.
     */
    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    /**
     * Clears the pattern shown, without telling the listener.
     */
    public void reset() {
        // Both records must be cleared together, or cells still marked in mSelected could not be
        // taken again.
        mPoints.clear();
        for (boolean[] row : mSelected) {
            Arrays.fill(row, false);
        }
        mIsDrawing = false;
        invalidate();
    }

    private float getSide() {
        // Side of the largest square that fits inside the padding; cell size and centres all
        // derive from it.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
    }

    private float getCellSize() {
        return getSide() / GRID_SIZE;
    }

    private float getCenterX(int column) {
        // Shifts the square to the middle of the padded area: 400 by 280 with no padding gives
        // side 280, left 60 and cell size about 93.3, so column 0 is centred near 106.7.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - getSide()) / 2f;
        return left + getCellSize() * (column + 0.5f);
    }

    private float getCenterY(int row) {
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - getSide()) / 2f;
        return top + getCellSize() * (row + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With no limit from the parent the view asks for 280dp; otherwise it uses the size
        // offered.
        int width = widthMode == MeasureSpec.UNSPECIFIED ? defaultSize : widthSize;
        int height = heightMode == MeasureSpec.UNSPECIFIED ? defaultSize : heightSize;
        int side = Math.min(width, height);
        // An exact size is kept as given; any other dimension shrinks to the smaller side so the
        // view comes out square, e.g. AT_MOST 400 by UNSPECIFIED at density 1 gives 280 by 280.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : side,
                heightMode == MeasureSpec.EXACTLY ? heightSize : side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a new pattern; the pager around the setup screens must not
                // take the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // reset runs before the flag is set because reset clears mIsDrawing.
                reset();
                mIsDrawing = true;
                // The touch-down position can itself take the first cell.
                handleMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched samples are replayed in order, so a fast swipe through a cell still
                // takes it even if no final sample lands on it.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    handleMove(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                handleMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // The lift position can still take a cell before the pattern is reported.
                handleMove(event.getX(), event.getY());
                mIsDrawing = false;
                invalidate();
                if (!mPoints.isEmpty() && mOnPasswordListener != null) {
                    // A copy of the points is serialised; a touch that took no cell reports
                    // nothing. Taken cells stay on screen until the next touch or reset.
                    mOnPasswordListener.onPasswordDetected(mGson.toJson(new ArrayList<>(mPoints)));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the pattern without reporting it.
                reset();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void handleMove(float x, float y) {
        mFingerX = x;
        mFingerY = y;
        float cellSize = getCellSize();
        // Before layout the cell size is 0, so no cell can be hit.
        if (cellSize > 0) {
            for (int row = 0; row < GRID_SIZE; row++) {
                for (int column = 0; column < GRID_SIZE; column++) {
                    float dx = x - getCenterX(column);
                    float dy = y - getCenterY(row);
                    // Rows are scanned top to bottom and columns left to right.
                    if (!mSelected[row][column]
                            && dx * dx + dy * dy <= (cellSize * HIT_RADIUS_RATIO) * (cellSize * HIT_RADIUS_RATIO)) {
                        addCell(row, column);
                    }
                }
            }
        }
        invalidate();
    }

    private void addCell(int row, int column) {
        if (!mPoints.isEmpty()) {
            Point last = mPoints.get(mPoints.size() - 1);
            int rowDiff = row - last.row;
            int columnDiff = column - last.column;
            // Both differences even means a middle cell exists between the two: (0,0) to (2,2)
            // gives (1,1); (2,0) to (0,2) also gives (1,1), since -2 / 2 is -1; (0,0) to (0,2)
            // gives (0,1). A jump such as (0,0) to (1,2) has an odd difference and adds nothing.
            if (rowDiff % 2 == 0 && columnDiff % 2 == 0) {
                int middleRow = last.row + rowDiff / 2;
                int middleColumn = last.column + columnDiff / 2;
                if (!mSelected[middleRow][middleColumn]) {
                    selectCell(middleRow, middleColumn);
                }
            }
        }
        // The middle cell is recorded before the target, so mPoints keeps the order the finger
        // passed them.
        selectCell(row, column);
    }

    private void selectCell(int row, int column) {
        mSelected[row][column] = true;
        mPoints.add(new Point(row, column));
        if (mOnPasswordListener != null) {
            // onPasswordStart fires once per gesture, on its first cell; onPasswordInput follows
            // with the count for every cell, middle cells included.
            if (mPoints.size() == 1) {
                mOnPasswordListener.onPasswordStart();
            }
            mOnPasswordListener.onPasswordInput(mPoints.size());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellSize = getCellSize();
        if (cellSize <= 0) return;

        if (!mInStealthMode && !mPoints.isEmpty()) {
            // Line width is 5% of cell size, so it scales with the view.
            mLinePaint.setStrokeWidth(cellSize * 0.05f);
            mLinePath.reset();
            for (int i = 0; i < mPoints.size(); i++) {
                Point point = mPoints.get(i);
                if (i == 0) {
                    mLinePath.moveTo(getCenterX(point.column), getCenterY(point.row));
                } else {
                    mLinePath.lineTo(getCenterX(point.column), getCenterY(point.row));
                }
            }
            if (mIsDrawing) {
                mLinePath.lineTo(mFingerX, mFingerY);
            }
            canvas.drawPath(mLinePath, mLinePaint);
        }

        for (int row = 0; row < GRID_SIZE; row++) {
            for (int column = 0; column < GRID_SIZE; column++) {
                // In stealth mode every cell keeps its idle look, so the pattern leaves no trace
                // on screen.
                boolean active = mSelected[row][column] && !mInStealthMode;
                drawCell(canvas, row, column, active, cellSize);
            }
        }
    }

    private void drawCell(Canvas canvas, int row, int column, boolean active, float cellSize) {
        float centerX = getCenterX(column);
        float centerY = getCenterY(row);
        Drawable icon = active ? mActiveIcons[row * GRID_SIZE + column] : mIcons[row * GRID_SIZE + column];
        if (icon != null) {
            // Icons span 60% of the cell, centred on it.
            int half = (int) (cellSize * 0.3f);
            icon.setBounds((int) centerX - half, (int) centerY - half, (int) centerX + half, (int) centerY + half);
            icon.draw(canvas);
            return;
        }
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setAlpha(active ? 255 : 170);
        // Fallback: a small dim dot when idle, or a larger solid dot with a ring at a quarter of
        // the cell size when taken.
        canvas.drawCircle(centerX, centerY, cellSize * (active ? 0.12f : 0.07f), mDotPaint);
        if (active) {
            mDotPaint.setStyle(Paint.Style.STROKE);
            mDotPaint.setStrokeWidth(cellSize * 0.02f);
            canvas.drawCircle(centerX, centerY, cellSize * 0.25f, mDotPaint);
        }
        // The paint is shared by all cells, so its alpha is restored before the next cell sets its
        // own style.
        mDotPaint.setAlpha(255);
    }
}
