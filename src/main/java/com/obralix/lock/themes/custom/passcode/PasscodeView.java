/*
 * Builds a grid of round, outlined keys in four rows of three and keeps the typed digits in
 * mDigits. Each digit tap appends to the list and fires onPasswordStart (first digit only), then
 * onPasswordInput with the new count, then onPasswordDetected when the passcode is complete.
 * Cancel empties the list and reports a count of 0. Listeners are called in registration order
 * over a copy of the list, so a listener may register another during a callback without disturbing
 * the loop. Digits stay in place after a passcode is detected; at the limit, further taps are
 * ignored until Cancel or reset empties the list.
 */
package com.obralix.lock.themes.custom.passcode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralix.lock.themes.R;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.data.entity.PasscodeTheme;

import java.util.ArrayList;

/**
 * A keypad of digits, with Cancel and OK keys. With a maximum length the passcode is complete
 * when that many digits are in. Without one (0) any length from MIN_LENGTH to MAX_LENGTH is
 * completed by OK. The passcode is reported as its digits separated by commas: "1,2,3,4".
 */
public class PasscodeView extends LinearLayout {
    public static final int MIN_LENGTH = 4;
    public static final int MAX_LENGTH = 12;

    /**
     * Registration order is call order; addOnPasswordListener refuses null and duplicates.
     */
    private final ArrayList<OnPasswordListener> mListeners = new ArrayList<>();
    /**
     * Holds every key made by createKey, Cancel and OK included, so applyColor can recolour them
     * all.
     */
    private final ArrayList<TextView> mKeys = new ArrayList<>();
    private final ArrayList<Integer> mDigits = new ArrayList<>();
    private OnClickCancelListener mOnClickCancelListener;
    private TextView mBtnConfirm;
    /**
     * 0 means free length; any other value is the exact length at which input completes.
     */
    private int mMaxLength;
    private int mColor = Color.WHITE;

    public PasscodeView(Context context) {
        this(context, null);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // null marks the two side keys of the last row: the left one becomes Cancel and the right
        // one OK, so 0 sits centred under 8.
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {null, "0", null}};
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            for (int c = 0; c < rows[r].length; c++) {
                TextView key;
                if (rows[r][c] != null) {
                    // Captured per key, so each click listener reports its own digit.
                    final int digit = Integer.parseInt(rows[r][c]);
                    key = createKey(context, rows[r][c], 26);
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDigitClick(digit);
                        }
                    });
                } else if (c == 0) {
                    key = createKey(context, context.getString(R.string.action_cancel), 14);
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCancelClick();
                        }
                    });
                } else {
                    key = createKey(context, context.getString(R.string.action_ok), 14);
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onConfirmClick();
                        }
                    });
                    mBtnConfirm = key;
                    // INVISIBLE rather than GONE keeps the slot's space, so the bottom row stays
                    // aligned whether OK is shown or hidden.
                    mBtnConfirm.setVisibility(INVISIBLE);
                }
                row.addView(key);
            }
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        applyColor();
    }

    private int dp(float value) {
        // Converts dp to pixels for the current density; the cast truncates, e.g. 6dp at density
        // 2.625 is 15.75 and gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView createKey(Context context, String text, int textSizeSp) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        key.setClickable(true);
        LayoutParams params = new LayoutParams(dp(64), dp(64));
        params.setMargins(dp(8), dp(6), dp(8), dp(6));
        key.setLayoutParams(params);
        mKeys.add(key);
        return key;
    }

    private void applyColor() {
        for (TextView key : mKeys) {
            key.setTextColor(mColor);
            // Each key gets its own oval with a 1dp ring in mColor, so a theme change builds new
            // backgrounds for all keys.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setStroke(dp(1), mColor);
            key.setBackground(circle);
        }
    }

    private void onDigitClick(int digit) {
        // For example, with mMaxLength 6 the seventh tap returns here; in free mode the cap is
        // MAX_LENGTH, 12 digits.
        int limit = mMaxLength > 0 ? mMaxLength : MAX_LENGTH;
        if (mDigits.size() >= limit) return;
        mDigits.add(digit);
        if (mDigits.size() == 1) {
            for (OnPasswordListener listener : new ArrayList<>(mListeners)) {
                listener.onPasswordStart();
            }
        }
        notifyInput();
        // Only fixed-length input completes by itself: with a maximum of 4, taps 1, 2, 3, 4 report
        // "1,2,3,4". Free-length input waits for onConfirmClick.
        if (mMaxLength > 0 && mDigits.size() == mMaxLength) {
            notifyDetected();
        }
    }

    /**
     * OK completes a free-length passcode of MIN_LENGTH digits or more.
     */
    private void onConfirmClick() {
        // Ignored in fixed-length mode and below four digits; it does not clear the digits, so
        // pressing OK again reports the same passcode again.
        if (mMaxLength == 0 && mDigits.size() >= MIN_LENGTH) {
            notifyDetected();
        }
    }

    /**
     * Cancel clears the digits typed.
     */
    private void onCancelClick() {
        mDigits.clear();
        // Listeners get a count of 0, which lets a status view empty its dots.
        notifyInput();
        if (mOnClickCancelListener != null) {
            mOnClickCancelListener.onClickCancel();
        }
    }

    private void notifyInput() {
        for (OnPasswordListener listener : new ArrayList<>(mListeners)) {
            listener.onPasswordInput(mDigits.size());
        }
    }

    private void notifyDetected() {
        // Joining with commas keeps the digits apart: 1 then 0 gives "1,0", not "10".
        String passcode = TextUtils.join(",", mDigits);
        for (OnPasswordListener listener : new ArrayList<>(mListeners)) {
            listener.onPasswordDetected(passcode);
        }
    }

    public void addOnPasswordListener(OnPasswordListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setOnClickCancelListener(OnClickCancelListener listener) {
        mOnClickCancelListener = listener;
    }

    public void setConfirmButtonVisible(boolean visible) {
        mBtnConfirm.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    /**
     * 0 lets the passcode take any length from MIN_LENGTH to MAX_LENGTH.
     */
    public void setMaxLength(int maxLength) {
        // Negative lengths become 0, that is, free length.
        mMaxLength = Math.max(0, maxLength);
    }

    public int getCurrentLength() {
        return mDigits.size();
    }

    /**
     * Clears the digits and the maximum length, without telling the listeners.
     */
    public void reset() {
        mDigits.clear();
        // Because listeners are not told, callers redraw any status themselves and must set the
        // maximum length again if it should still apply.
        mMaxLength = 0;
    }

    public void setTheme(PasscodeTheme theme) {
        if (theme == null) return;
        mColor = ContextCompat.getColor(getContext(), theme.getTextColor());
        applyColor();
    }

    public interface OnClickCancelListener {
        void onClickCancel();
    }
}
