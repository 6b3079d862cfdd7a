package com.obralix.lock.themes.custom.passcode;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.data.entity.PasscodeTheme;

/**
 * Shows how many digits its passcode view holds, as filled dots, followed by empty ones up to the
 * fixed length (or, while setting up a free-length passcode, up to the minimum length). Between
 * inputs it shows whatever text it is given.
 */
public class PasscodeStatusView extends TextView {
    private static final String DOT_FILLED = "\u25CF";
    private static final String DOT_EMPTY = "\u25CB";

    private PasscodeView mPasscodeView;
    private boolean isSettingUpPassword;

    public PasscodeStatusView(Context context) {
        this(context, null);
    }

    public PasscodeStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setIsSettingUpPassword(boolean settingUp) {
        isSettingUpPassword = settingUp;
    }

    public void setupWithPassCodeView(PasscodeView passcodeView) {
        mPasscodeView = passcodeView;
        passcodeView.addOnPasswordListener(new OnPasswordListener() {
            @Override
            public void onPasswordStart() {
            }

            @Override
            public void onPasswordInput(int passLength) {
                showDigitCount(passLength);
            }

            @Override
            public void onPasswordDetected(String password) {
            }
        });
    }

    void showDigitCount(int count) {
        int total = count;
        if (mPasscodeView != null && mPasscodeView.getMaxLength() > 0) {
            total = Math.max(count, mPasscodeView.getMaxLength());
        } else if (isSettingUpPassword) {
            total = Math.max(count, PasscodeView.MIN_LENGTH);
        }
        setText(dots(count, total));
    }

    /**
     * count filled dots, then empty ones up to total, separated by spaces. The DIY panel shows its
     * taps the same way.
     */
    public static String dots(int count, int total) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < total; i++) {
            if (i > 0) dots.append(' ');
            dots.append(i < count ? DOT_FILLED : DOT_EMPTY);
        }
        return dots.toString();
    }

    public void setTheme(PasscodeTheme theme) {
        if (theme == null) return;
        setTextColor(ContextCompat.getColor(getContext(), theme.getTextColor()));
    }
}
