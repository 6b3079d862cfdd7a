/*
 * Builds a centred column of lock icon, status text and back link inside the base indicator panel,
 * and bridges the fingerprint library's callback to a single ItfFingerPrintListener.
 * startAuthFinger creates the library helper with mAuthCallback the first time, and stopAuthFinger
 * stops and drops it, so each start after a stop gets a fresh helper. The listener should be set
 * before authentication starts; results and fallback requests that arrive while it is null are
 * dropped. The text and icon setters work at any time after construction, since every view is
 * built in the constructor.
 */
package com.obralix.lock.themes.custom.fingerprint;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.obralix.lock.themes.R;
import com.obralix.lock.themes.custom.BaseViewWithIndicator;

/**
 * The fingerprint unlock panel. While authentication runs (startAuthFinger to stopAuthFinger)
 * each result goes to the ItfFingerPrintListener; a device that cannot authenticate, or the
 * back button, returns to the other unlock method. Hidden until shown.
 */
public class FingerPrintViewWithIndicator extends BaseViewWithIndicator {
    private TextView mTvStatus;
    private TextView mBtnBack;
    private ItfFingerPrintListener mItfFingerPrintListener;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    /**
     * The three cases in which fingerprint authentication cannot run at all share one outcome:
     * asking the listener to switch to the other unlock method. Success and failure are passed
     * through unchanged.
     */
    private final FingerPrintAuthCallback mAuthCallback = new FingerPrintAuthCallback() {
        @Override
        public void onNoFingerPrintHardwareFound() {
            backToOtherAuthenUnlock();
        }

        @Override
        public void onNoFingerPrintRegistered() {
            backToOtherAuthenUnlock();
        }

        @Override
        public void onBelowMarshmallow() {
            backToOtherAuthenUnlock();
        }

        @Override
        public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
            if (mItfFingerPrintListener != null) {
                mItfFingerPrintListener.onAuthFingerPrintSuccess();
            }
        }

        @Override
        public void onAuthFailed(int errorCode, String errorMessage) {
            if (mItfFingerPrintListener != null) {
                // The library's code and message are forwarded as given, so the listener decides
                // how to show them, for example through setStatusAuthenText.
                mItfFingerPrintListener.onAuthFingerPrintFailed(errorCode, errorMessage);
            }
        }
    };

    public FingerPrintViewWithIndicator(Context context) {
        this(context, null);
    }

    public FingerPrintViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);

        ImageView imgFinger = new ImageView(context);
        imgFinger.setImageResource(R.drawable.ic_lock);
        content.addView(imgFinger, new LayoutParams(dp(72), dp(72)));

        mTvStatus = createTextView(context, 16);
        mTvStatus.setText(R.string.msg_unlock_with_fringerprint);
        content.addView(mTvStatus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mBtnBack = createTextView(context, 16);
        mBtnBack.setText(R.string.action_back_use_pattern);
        mBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back link asks the fingerprint listener to switch method and then tells the
                // base panel's check listener, if one is set, to go back.
                backToOtherAuthenUnlock();
                if (mOnCheckAuthenUnlockListener != null) {
                    mOnCheckAuthenUnlockListener.onBackToPrevious();
                }
            }
        });
        content.addView(mBtnBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setContentView(content);

        setVisibility(GONE);
    }

    public void setItfFingerPrintListener(ItfFingerPrintListener listener) {
        mItfFingerPrintListener = listener;
    }

    public void startAuthFinger() {
        // The helper is reused across repeated starts; only a stop discards it.
        if (mFingerPrintAuthHelper == null) {
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), mAuthCallback);
        }
        mFingerPrintAuthHelper.startAuth();
    }

    public void stopAuthFinger() {
        if (mFingerPrintAuthHelper != null) {
            mFingerPrintAuthHelper.stopAuth();
            // Dropping the helper makes the next startAuthFinger build a new one rather than
            // restart a stopped one, and makes a second stop do nothing.
            mFingerPrintAuthHelper = null;
        }
    }

    /**
     * Asks the listener to show the other unlock method instead of this panel.
     */
    public void backToOtherAuthenUnlock() {
        if (mItfFingerPrintListener != null) {
            mItfFingerPrintListener.onBackToOtherUnLock();
        }
    }

    public void setIconLocked(Drawable drawable) {
        // Delegates to the base panel's app icon.
        setIconAppLocked(drawable);
    }

    public void setStatusAuthenText(String text) {
        mTvStatus.setText(text);
    }

    public void setTextBtnBack(String text) {
        mBtnBack.setText(text);
    }

    public interface ItfFingerPrintListener {
        void onAuthFingerPrintSuccess();

        void onAuthFingerPrintFailed(int code, String message);

        void onBackToOtherUnLock();
    }
}
