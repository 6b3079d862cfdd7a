/*
 * Renders one drawer row made of an icon, a switch and two text lines, configured from XML
 * attributes and adjustable at runtime. readAttributes copies the styled attributes into fields,
 * and initViews applies those fields to the bound child views. The switch methods and setText2
 * then change the row after setup.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom.navigationdrawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.BaseCustomView;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;

public class NavigationItem extends BaseCustomView {
    @BindView(R.id.nav_icon)
    ImageView navIcon;

    @BindView(R.id.nav_switch)
    SwitchCompat navSwitch;

    @BindView(R.id.nav_text1)
    TextView navText1;

    @BindView(R.id.nav_text2)
    TextView navText2;
    /**
     * The value -1 means no icon, and initViews then hides the icon view; tintColor uses the same
     * -1 sentinel to skip the color filter.
     */
    private int iconId = -1;

    private String text1 = "";

    private String text2;

    private int tintColor = -1;

    private boolean showSwitchBtn = false;

    public NavigationItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void initViews() {
        if (iconId != -1) {
            navIcon.setImageDrawable(getResources().getDrawable(iconId));
        } else {
            navIcon.setVisibility(GONE);
        }

        // tintColor holds a color resource id, not a color, so it is resolved through getColor
        // before the filter is applied.
        if (tintColor != -1) {
            navIcon.setColorFilter(getResources().getColor(tintColor));
        }

        if (showSwitchBtn) {
            navSwitch.setVisibility(VISIBLE);
        }

        // text1 is null when the attribute is absent, since getString returns null, and TextView
        // shows null as empty text.
        navText1.setText(text1);

        // A missing or empty subtitle hides the second line instead of leaving a blank gap; for
        // example, a null text2 gives GONE.
        navText2.setVisibility(!TextUtils.isEmpty(text2) ? VISIBLE : GONE);
        navText2.setText(text2);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationItem, 0, 0);
        try {
            // The indices are positions in the R.styleable.NavigationItem array, so changing that
            // declaration can shift which attribute each read returns.
            iconId = typedArray.getResourceId(0, -1);
            text1 = typedArray.getString(2);
            tintColor = typedArray.getResourceId(4, -1);
            showSwitchBtn = typedArray.getBoolean(1, false);
            text2 = typedArray.getString(3);
        } finally {
            // Recycled in finally so the TypedArray is returned even if one of the reads throws.
            typedArray.recycle();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_navigation;
    }

    public boolean isChecked() {
        return navSwitch.isChecked();
    }

    public void setChecked(boolean value) {
        navSwitch.setChecked(value);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        navSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Adds only a debug log, which also fires when the drawer binding attaches or clears
     * listeners.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        DebugLog.logD("NavigationItem setOnClickListener");
    }

    /**
     * Applies the same visibility rule as initViews, for changing the subtitle after setup.
     */
    public void setText2(String text) {
        navText2.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        navText2.setText(text);
    }
}
