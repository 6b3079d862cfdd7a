/*
 * Stacks a PasscodeStatusView above a PasscodeView in the base panel and forwards the keypad's
 * input counts and finished passcodes to the base class's notify methods. The status view
 * registers on the keypad first, so its dots update before the panel's own listener runs. The
 * saved length from setPasswordLength is kept in mPasswordLength, so resetToDefault can restore it
 * after the keypad's reset clears it.
 */
package com.obralix.lock.themes.custom.passcode;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.obralix.lock.themes.custom.BaseViewWithIndicator;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.data.entity.PasscodeTheme;

/**
 * The passcode unlock panel: dots for the digits typed over a keypad. The passcode is complete
 * at the saved passcode's length and goes to the panel listener, which checks it.
 */
public class PasscodeViewWithIndicator extends BaseViewWithIndicator {
    private PasscodeStatusView mStatusView;
    private PasscodeView mPasscodeView;
    private int mPasswordLength;

    public PasscodeViewWithIndicator(Context context) {
        this(context, null);
    }

    public PasscodeViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);

        // White at 20sp until setTheme changes the colour.
        mStatusView = new PasscodeStatusView(context);
        mStatusView.setTextColor(Color.WHITE);
        mStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mStatusView.setPadding(0, dp(8), 0, dp(8));
        content.addView(mStatusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mPasscodeView = new PasscodeView(context);
        mStatusView.setupWithPassCodeView(mPasscodeView);
        mPasscodeView.addOnPasswordListener(new OnPasswordListener() {
            @Override
            public void onPasswordStart() {
            }

            @Override
            public void onPasswordInput(int passLength) {
                notifyPasswordInput(passLength);
            }

            @Override
            public void onPasswordDetected(String password) {
                notifyPasswordDetected(password);
            }
        });
        content.addView(mPasscodeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    /**
     * Number of digits of the saved passcode; the input completes at that length.
     */
    public void setPasswordLength(int length) {
        mPasswordLength = length;
        mPasscodeView.setMaxLength(length);
        // Redraws the dots against the new length without clearing digits: length 6 with 2 digits
        // typed shows 2 filled dots, then 4 empty ones.
        mStatusView.showDigitCount(mPasscodeView.getCurrentLength());
    }

    public void resetToDefault() {
        // reset also sets the keypad's maximum to 0, so the saved length is applied again right
        // after.
        mPasscodeView.reset();
        mPasscodeView.setMaxLength(mPasswordLength);
        // The keypad's reset tells no listener, so the dots are cleared here directly.
        mStatusView.showDigitCount(0);
    }

    public void setTheme(PasscodeTheme theme) {
        mPasscodeView.setTheme(theme);
        mStatusView.setTheme(theme);
        // mTvFingerGuide belongs to the base panel; it takes the same theme text colour as the
        // keypad and dots.
        mTvFingerGuide.setTextColor(ContextCompat.getColor(getContext(), theme.getTextColor()));
    }
}
