/*
 * Builds the DIY unlock panel, a grid of ten keys whose picture is a user photo or the key's
 * digit, and turns taps into a passcode string. Each tap is stored as its digit in mDigits, the
 * dot line is redrawn, and the count goes to the frame's listener. The fourth tap also sends the
 * joined digits. Further taps are ignored until resetDiyView, show or resetToDefault empties the
 * list, so a caller must reset the panel after each checked attempt. show binds photos to keys by
 * position; setTheme and setBackgroundCurrTheme only change colours and background.
 */
package com.obralix.lock.themes.custom.diy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.BaseViewWithIndicator;
import com.obralix.lock.themes.custom.passcode.PasscodeStatusView;
import com.obralix.lock.themes.data.entity.DiyTheme;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The DIY panel: ten keys showing the user's photos (or their digits when there are no photos).
 * Photo N stands for digit N, and a DIY passcode is PASSWORD_LENGTH taps, reported like a
 * passcode: "3,0,7,1".
 */
public class DiyViewWithIndicator extends BaseViewWithIndicator {
    public static final int KEY_COUNT = 10;
    public static final int PASSWORD_LENGTH = 4;

    private TextView mTvStatus;
    private TextView mTvDots;
    /**
     * Indexed by digit, so position N holds the picture and label of the key for digit N; filled
     * by createKey and read by show.
     */
    private final ImageView[] mKeyImages = new ImageView[KEY_COUNT];
    private final TextView[] mKeyDigits = new TextView[KEY_COUNT];
    /**
     * The digits tapped so far, in order, never more than PASSWORD_LENGTH.
     */
    private final ArrayList<Integer> mDigits = new ArrayList<>();

    public DiyViewWithIndicator(Context context) {
        this(context, null);
    }

    public DiyViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);

        mTvStatus = createTextView(context, 16);
        content.addView(mTvStatus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvDots = createTextView(context, 20);
        content.addView(mTvDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = null;
        for (int key = 0; key < KEY_COUNT; key++) {
            // A new row starts at keys 0, 3, 6 and 9, giving rows 0-2, 3-5, 6-8 and a last row
            // holding only key 9.
            if (key % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.CENTER);
                content.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(createKey(context, key));
        }
        setContentView(content);
        // Draws the dots for zero taps so the empty state shows before the first tap.
        updateDots();
    }

    private View createKey(Context context, final int digit) {
        FrameLayout key = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        // A translucent white rounded square stays visible behind a key whose photo is missing or
        // still loading.
        background.setColor(0x55FFFFFF);
        background.setCornerRadius(dp(6));
        key.setBackground(background);
        LayoutParams params = new LayoutParams(dp(72), dp(72));
        params.setMargins(dp(6), dp(6), dp(6), dp(6));
        key.setLayoutParams(params);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added before the digit so the digit label is drawn on top of the photo.
        key.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView digitView = new TextView(context);
        digitView.setText(String.valueOf(digit));
        digitView.setTextColor(Color.WHITE);
        digitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        key.addView(digitView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mKeyImages[digit] = image;
        mKeyDigits[digit] = digitView;
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The digit is captured in the listener, so a key always reports the same digit
                // whatever photo it shows.
                onKeyClick(digit);
            }
        });
        return key;
    }

    private void onKeyClick(int digit) {
        // Taps after the fourth are dropped so the reported string never grows beyond four digits.
        if (mDigits.size() >= PASSWORD_LENGTH) return;
        mDigits.add(digit);
        updateDots();
        notifyPasswordInput(mDigits.size());
        if (mDigits.size() == PASSWORD_LENGTH) {
            // For taps 3, 0, 7, 1 this sends "3,0,7,1", the same form a passcode panel reports.
            notifyPasswordDetected(TextUtils.join(",", mDigits));
        }
    }

    private void updateDots() {
        // The text comes from PasscodeStatusView.dots for the current count out of
        // PASSWORD_LENGTH, so both panels show progress the same way.
        mTvDots.setText(PasscodeStatusView.dots(mDigits.size(), PASSWORD_LENGTH));
    }

    /**
     * Shows the keys with their digits, as before any photo is chosen.
     */
    public void show() {
        show(null);
    }

    /**
     * Shows these photos (paths or URIs) as the keys, in order; keys without a photo show their
     * digit.
     */
    public void show(ArrayList<String> photos) {
        for (int key = 0; key < KEY_COUNT; key++) {
            // A null list, a list shorter than ten or an empty entry leaves that key showing its
            // digit; entries after the tenth are ignored.
            String photo = photos != null && key < photos.size() ? photos.get(key) : null;
            if (TextUtils.isEmpty(photo)) {
                // Clears any photo left from an earlier call, since views are reused between
                // calls.
                mKeyImages[key].setImageDrawable(null);
                mKeyDigits[key].setVisibility(VISIBLE);
            } else {
                mKeyDigits[key].setVisibility(GONE);
                // A value starting with "/" is loaded as a file path; any other value is parsed as
                // a URI.
                if (photo.startsWith("/")) {
                    Picasso.with(getContext()).load(new File(photo)).fit().centerCrop().into(mKeyImages[key]);
                } else {
                    Picasso.with(getContext()).load(Uri.parse(photo)).fit().centerCrop().into(mKeyImages[key]);
                }
            }
        }
        // Changing the photos also drops any taps already made, so an old partial input cannot
        // finish against new keys.
        resetDiyView();
    }

    /**
     * The background of the DIY theme chosen in the store.
     */
    public void setBackgroundCurrTheme() {
        DiyTheme theme = ThemeModules.getInstance().getDiyThemeSelect(getContext());
        // The background is a drawable of this app, taken from the DIY theme whose index
        // ThemeModules has saved.
        setBackground(ContextCompat.getDrawable(getContext(), theme.getImgBgId()));
    }

    public void setTheme(DiyTheme theme) {
        if (theme == null) return;
        // The theme's text colour is a colour resource id of this app, resolved here; the forgot
        // button keeps the colour set through setTextAndColorForBtnForgotPass.
        int color = ContextCompat.getColor(getContext(), theme.getTextColor());
        mTvStatus.setTextColor(color);
        mTvDots.setTextColor(color);
        mTvFingerGuide.setTextColor(color);
    }

    public void setText(String text) {
        mTvStatus.setText(text);
    }

    /**
     * Clears the taps, keeping the status text.
     */
    public void resetDiyView() {
        mDigits.clear();
        updateDots();
    }

    public void resetToDefault() {
        resetDiyView();
        // Unlike resetDiyView, this also clears the status text.
        mTvStatus.setText("");
    }
}
