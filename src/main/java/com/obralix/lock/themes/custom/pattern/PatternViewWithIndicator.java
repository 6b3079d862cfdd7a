package com.obralix.lock.themes.custom.pattern;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.BaseViewWithIndicator;
import com.obralix.lock.themes.custom.OnPasswordListener;
import com.obralix.lock.themes.data.entity.PatternTheme;

/**
 * The pattern unlock panel. The pattern drawn goes to the panel listener, which checks it; the
 * drawing stays hidden when the user turned the visible pattern off.
 */
public class PatternViewWithIndicator extends BaseViewWithIndicator {
    private PatternView mPatternView;

    public PatternViewWithIndicator(Context context) {
        this(context, null);
    }

    public PatternViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPatternView = new PatternView(context);
        mPatternView.setInStealthMode(!ThemeModules.getInstance().isPatternVisibleOnDrawing(context));
        mPatternView.setOnPasswordListener(new OnPasswordListener() {
            @Override
            public void onPasswordStart() {
                // The setting may have changed since the panel was built.
                mPatternView.setInStealthMode(!ThemeModules.getInstance().isPatternVisibleOnDrawing(getContext()));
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
        setContentView(mPatternView);
    }

    public void setTheme(PatternTheme theme) {
        mPatternView.setTheme(theme);
        mTvFingerGuide.setTextColor(ContextCompat.getColor(getContext(), theme.getTextColor()));
    }

    public void reset() {
        mPatternView.reset();
    }
}
