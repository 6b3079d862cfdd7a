/*
 * Builds the shared frame of the unlock panels entirely in code and routes their input to two
 * listeners. A subclass builds its own input view, hands it to setContentView, and reports
 * progress through notifyPasswordInput and notifyPasswordDetected, which forward to the
 * OnPasswordListener. The forgot-password button reports to the CheckAuthenUnlockListener. The
 * hide flag set by setAlwaysHideIconAndBtnForgotPass outranks later showBtnForgotPass calls, so
 * the order in which callers use the two does not matter for the button.
 */
package com.obralix.lock.themes.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralix.lock.themes.R;

/**
 * Common frame of the unlock panels, built in code: the locked app's icon on top, the panel's
 * own input in the middle, then a fingerprint hint and the forgot-password button.
 */
public abstract class BaseViewWithIndicator extends LinearLayout {
    protected ImageView mImgIcon;
    protected FrameLayout mContentContainer;
    protected TextView mTvFingerGuide;
    protected TextView mTvForgotPass;

    protected OnPasswordListener mOnPasswordListener;
    protected CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;

    /**
     * Checked by showBtnForgotPass on every call, so a hidden frame keeps the button gone whatever
     * the caller asks later.
     */
    private boolean isAlwaysHideIconAndBtnForgotPass;

    public BaseViewWithIndicator(Context context) {
        this(context, null);
    }

    public BaseViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mImgIcon = new ImageView(context);
        mImgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Sizes go through dp so they scale with screen density; the icon is a 56 dp square.
        LayoutParams iconParams = new LayoutParams(dp(56), dp(56));
        iconParams.topMargin = dp(16);
        iconParams.bottomMargin = dp(8);
        addView(mImgIcon, iconParams);

        mContentContainer = new FrameLayout(context);
        // Zero height with weight 1 gives the input all vertical space left over by the icon and
        // the two hint lines, which wrap their text.
        addView(mContentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mTvFingerGuide = createTextView(context, 14);
        mTvFingerGuide.setText(R.string.msg_unlock_with_fringerprint);
        mTvFingerGuide.setVisibility(GONE);
        addView(mTvFingerGuide, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvForgotPass = createTextView(context, 16);
        // Built from the string resource with a "?" appended; setTextBtnForgotPass and
        // setTextAndColorForBtnForgotPass replace the whole text.
        mTvForgotPass.setText(String.format("%s?", context.getString(R.string.forgot_password)));
        mTvForgotPass.setVisibility(GONE);
        mTvForgotPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing until a listener is set through setOnPasswordCheckListener.
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.forgotPassword();
                }
            }
        });
        addView(mTvForgotPass, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The pixel value is truncated by the int cast: 56 dp is 112 px at density 2.0 and 84 px at
     * density 1.5.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected TextView createTextView(Context context, int textSizeSp) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setPadding(dp(8), dp(8), dp(8), dp(8));
        return textView;
    }

    /**
     * Puts the panel's input between the icon and the hints.
     */
    protected void setContentView(View content) {
        // Clearing first means a second call replaces the input instead of stacking two views in
        // the container.
        mContentContainer.removeAllViews();
        mContentContainer.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setOnPasswordListener(OnPasswordListener onPasswordListener) {
        mOnPasswordListener = onPasswordListener;
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener listener) {
        mOnCheckAuthenUnlockListener = listener;
    }

    public View getIconAppLocked() {
        return mImgIcon;
    }

    public void setIconAppLocked(Drawable drawable) {
        mImgIcon.setImageDrawable(drawable);
    }

    public void setFingerGuideVisible(boolean visible) {
        mTvFingerGuide.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Once set, the icon stays hidden and the forgot button never shows.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean hide) {
        isAlwaysHideIconAndBtnForgotPass = hide;
        // Passing false shows the icon again but leaves the forgot button gone until
        // showBtnForgotPass(true) is called.
        mImgIcon.setVisibility(hide ? GONE : VISIBLE);
        if (hide) {
            mTvForgotPass.setVisibility(GONE);
        }
    }

    public void showBtnForgotPass(boolean show) {
        mTvForgotPass.setVisibility(show && !isAlwaysHideIconAndBtnForgotPass ? VISIBLE : GONE);
    }

    public void setTextBtnForgotPass(String text) {
        mTvForgotPass.setText(text);
    }

    public void setTextAndColorForBtnForgotPass(int color, String text) {
        // Takes a colour value, not a resource id.
        mTvForgotPass.setTextColor(color);
        mTvForgotPass.setText(text);
    }

    /**
     * Tells the panel listener about new input, in the order start, length, complete.
     */
    protected void notifyPasswordInput(int length) {
        if (mOnPasswordListener == null) return;
        // onPasswordStart fires only when the count is exactly 1, so a panel must reset its count
        // before each new input for the start to be reported again.
        if (length == 1) {
            mOnPasswordListener.onPasswordStart();
        }
        mOnPasswordListener.onPasswordInput(length);
    }

    protected void notifyPasswordDetected(String password) {
        if (mOnPasswordListener != null) {
            mOnPasswordListener.onPasswordDetected(password);
        }
    }
}
