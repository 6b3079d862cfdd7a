/*
 * Provides a RelativeLayout button that inflates its own layout, then applies a background
 * drawable and a title read from XML attributes. The constructor reads the styled attributes first
 * and then inflates, because inflation needs those values. When disabled, the button is dimmed to
 * 30% opacity.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;

public class CustomButton extends RelativeLayout {
    private String mTitleText;
    private int mDrawableId;
    TextView contentView;
    View container;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Runs only after init(AttributeSet) has filled mDrawableId and mTitleText; -1 or null leaves
     * the layout's own background or text in place.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_button, this);
        contentView = (TextView) findViewById(R.id.tv_custom_button_content);
        container = (View) findViewById(R.id.layout_custom_button_container);
        if (mDrawableId != -1) {
            container.setBackgroundResource(mDrawableId);
        }
        if (mTitleText != null) {
            contentView.setText(mTitleText);
        }
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);
        try {
            // Attribute index 0 is the background resource, defaulting to -1 when unset so that
            // init() skips it. Index 1 is the title.
            mDrawableId = typedArray.getResourceId(0, -1);
            mTitleText = typedArray.getString(1);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }
        init();
    }


    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        // Enabled shows at full opacity (1); disabled shows at 0.3.
        setAlpha(isEnabled ? 1 : 0.3f);
    }

    public void setText(String text) {
        contentView.setText(text);
    }
}
