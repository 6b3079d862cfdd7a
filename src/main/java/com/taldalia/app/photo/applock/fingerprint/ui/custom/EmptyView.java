/*
 * Provides an empty-state panel that inflates its layout with top, bottom and no-result texts and
 * a banner container. The constructor reads texts and visibility flags from XML attributes before
 * inflating and applying them. Callers can later change each text and its visibility and get the
 * banner ViewGroup to place an ad in it.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldalia.app.photo.applock.fingerprint.R;

public class EmptyView extends RelativeLayout {
    TextView topText;
    TextView bottomText;
    TextView noResultText;
    ViewGroup bannerView;

    /**
     * By default the top and bottom texts are visible and the no-result text is hidden, as set in
     * init(AttributeSet).
     */
    private boolean visibleTop;
    private boolean visibleBottom;
    private boolean visibleNoResult;

    private String mTextTop;
    private String mTextBottom;
    private String mTextNoResult;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * A null string keeps the layout's default text, while visibility is always applied from the
     * flags.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this);
        topText = (TextView) findViewById(R.id.tv_top);
        bottomText = (TextView) findViewById(R.id.tv_bottom);
        noResultText = (TextView) findViewById(R.id.tv_no_result_search);
        bannerView = (ViewGroup) findViewById(R.id.banner_empty_data);
        if (mTextTop != null) {
            topText.setText(mTextTop);
        }
        if (mTextBottom != null) {
            bottomText.setText(mTextBottom);
        }
        if (mTextNoResult != null) {
            noResultText.setText(mTextNoResult);
        }
        topText.setVisibility(visibleTop ? VISIBLE : GONE);
        bottomText.setVisibility(visibleBottom ? VISIBLE : GONE);
        noResultText.setVisibility(visibleNoResult ? VISIBLE : GONE);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
        try {
            // The attribute indices do not follow field order: 2 is top, 0 is bottom, 1 is
            // no-result, and 5, 3 and 4 are their visibility flags.
            mTextTop = typedArray.getString(2);
            mTextBottom = typedArray.getString(0);
            mTextNoResult = typedArray.getString(1);
            visibleTop = typedArray.getBoolean(5, true);
            visibleBottom = typedArray.getBoolean(3, true);
            visibleNoResult = typedArray.getBoolean(4, false);
        } finally {
            typedArray.recycle();
        }
        init();
    }

    /**
     * Returns the banner container found during inflation, meant for centered ad content.
     */
    public ViewGroup getViewCenterAd() {
        return bannerView;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        setAlpha(isEnabled ? 1 : 0.3f);
    }

    public void setTextBottom(String text) {
        bottomText.setText(text);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, not a boolean.
     */
    public void setTextBottomVisible(int visiblity) {
        bottomText.setVisibility(visiblity);
    }

    public void setTextNoResult(String text) {
        noResultText.setText(text);
    }

    public void setTextNoResultVisible(int visiblity) {
        noResultText.setVisibility(visiblity);
    }

    public void setTextTop(String text) {
        topText.setText(text);
    }

    public void setTextTopVisible(int visiblity) {
        topText.setVisibility(visiblity);
    }
}
