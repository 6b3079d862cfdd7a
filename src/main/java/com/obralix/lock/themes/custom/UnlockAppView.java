/*
 * Builds the lock screen shown over a locked app. It inflates one layout that holds pattern,
 * passcode, DIY and optional fingerprint input views, picks the one that matches the stored theme
 * style, and paints its background and forgot-password button from the current theme. Construction
 * runs in a fixed order (read XML attributes, inflate, bind views, attach listeners, load theme
 * data) so the bound views exist before anything touches them. Input views report entered
 * passwords back through OnPasswordListener. The password is compared with the stored one, and the
 * result goes to a host-supplied CheckAuthenUnlockListener. Fingerprint results arrive through the
 * fingerprint callbacks, and repeated failures of either kind can raise a selfie-capture request.
 */
package com.obralix.lock.themes.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obralix.lock.themes.R;
import com.obralix.lock.themes.ResourceThemeHelper;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.custom.diy.DiyViewWithIndicator;
import com.obralix.lock.themes.custom.fingerprint.FingerPrintViewWithIndicator;
import com.obralix.lock.themes.custom.passcode.PasscodeViewWithIndicator;
import com.obralix.lock.themes.custom.pattern.PatternViewWithIndicator;
import com.obralix.lock.themes.data.entity.BaseTheme;
import com.obralix.lock.themes.data.entity.DiyTheme;
import com.obralix.lock.themes.data.entity.PasscodeTheme;
import com.obralix.lock.themes.data.entity.PatternTheme;
import com.obralix.lock.themes.data.preference.PreferencesThemeHelper;
import com.obralix.lock.themes.data.theme.ThemeHelper;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;
import com.obralix.lock.themes.utils.ThemeUtils;
import com.obralix.lock.themes.utils.Utils;

import java.util.ArrayList;

public class UnlockAppView<T extends BaseTheme> extends RelativeLayout implements OnPasswordListener, FingerPrintViewWithIndicator.ItfFingerPrintListener {
    private static final String TAG = "UnlockAppView";

    // Theme style: 0 = pattern, 1 = passcode, 2 = diy
    public int mThemStyle;
    /**
     * Loaded by loadDataToUnLockView and later cast to DiyTheme, PasscodeTheme or PatternTheme
     * according to mThemStyle, so the stored theme must match the stored style.
     */
    T currentTheme;
    private PatternViewWithIndicator mPatternViewWithIndicator;
    private PasscodeViewWithIndicator mPasscodeViewWithIndicator;
    private DiyViewWithIndicator mDiyViewWithIndicator;
    /**
     * Stays null unless fingerprint was usable when the view was built, and every fingerprint call
     * below checks for null, so without it those calls do nothing.
     */
    private FingerPrintViewWithIndicator mFingerPrintWithIndicator = null;

    /**
     * Receives success and failure results from this view and is also handed down to the active
     * input view and the fingerprint view.
     */
    private CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    private OnGiftClickListener mOnGiftClickListener;
    private OnAdsCloseListener mOnAdsCloseListener;
    private OnSelfieCaptureRequest mOnSelfieCaptureRequest;
    private InflaterAdsListener mInflaterAdsListener;

    //UI
    private View mImgBackground;
    private ImageView mImgGift;
    private TextView tvBelowGift;
    FrameLayout adsContainer;

    /**
     * Top margin for the gift button in pixels, read from the giftMarginTop XML attribute; zero
     * means the layout margin is kept.
     */
    private int mMarginTopGift = 0;
    /**
     * Counts fingerprint failures since the last reset; success, a confirmed password, stopping
     * auth and resetToDefault all set it back to zero.
     */
    private int mMaxTimeTryAuthFingerPrint = 0;
    private InterstitialAd mInterstitialAd;
    private boolean isDisableActionOpenAndForgotPass;

    /**
     * Counts incorrect passwords and fingerprint failures together; nothing in this class sets it
     * back to zero.
     */
    private int incorrectPasswordInputCount = 0;
    private Camera mCamera;

    private Resources mThemeResouces;

    private ResourceThemeHelper getResourceThemeHelper() {
        return ResourceThemeHelper.getInstance();
    }

    public UnlockAppView(Context context) {
        super(context);
        init();
    }

    /**
     * Used when the view is inflated from XML; the styled attributes are read before the shared
     * init so the gift margin is known early.
     */
    public UnlockAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Order matters: initListener dereferences the views found by initView, and initData must run
     * before the finger view is shown, because showing a style view hides the finger view.
     */
    private void init() {
        View view = inflateContentView();
        initView(view);
        initListener();
        initData();
        // Showing the finger view here hides whichever style view initData just made visible, so
        // fingerprint becomes the first unlock method.
        if (PreferencesThemeHelper.getInstance(getContext()).isShowFingerPrintViewOnUnlockScreen()) {
            if (isEnableUseFingerPrint())
                showFingerView();
        }
    }

    private void init(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UnlockAppView, 0, 0);
        try {
            // getDimension converts the dimension to pixels, and the cast truncates any fraction.
            mMarginTopGift = (int) a.getDimension(R.styleable.UnlockAppView_giftMarginTop, 0f);
        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }
        init();
    }

    protected View inflateContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the inflated layout directly to this RelativeLayout, so the returned view is
        // this view itself and the lookups in initView search its children.
        View view = inflater.inflate(R.layout.layout_view_unlock_app_2, this, true);
        return view;
    }

    private void initListener() {
        mPatternViewWithIndicator.setOnPasswordListener(this);
        mDiyViewWithIndicator.setOnPasswordListener(this);
        mPasscodeViewWithIndicator.setOnPasswordListener(this);
        if (mFingerPrintWithIndicator != null)
            mFingerPrintWithIndicator.setItfFingerPrintListener(this);
        // The gift click animates the button even when no gift listener is set; the listener is
        // only called if present.
        mImgGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(ThemeUtils.ANIM_BTN_CLICKED);

                if (UnlockAppView.this.mOnGiftClickListener != null) {
                    mOnGiftClickListener.onGiftClick();
                }
            }
        });
    }

    private void initView(View view) {
        mImgBackground = view.findViewById(R.id.img_background);
        mPatternViewWithIndicator = (PatternViewWithIndicator) view.findViewById(R.id.pv_pattern_view_full);
        mPasscodeViewWithIndicator = (PasscodeViewWithIndicator) view.findViewById(R.id.pv_passcode_view);
        mDiyViewWithIndicator = (DiyViewWithIndicator) view.findViewById(R.id.pv_diy_view);
        // The finger view is looked up only when the hardware is ready and the user enabled it, so
        // a later change to that setting does not take effect until the view is rebuilt.
        if (isEnableUseFingerPrint())
            mFingerPrintWithIndicator = (FingerPrintViewWithIndicator) view.findViewById(R.id.finger_print_view);
        mImgGift = (ImageView) view.findViewById(R.id.img_gift_unlock_app_view);
        tvBelowGift = view.findViewById(R.id.tv_below_gift);
        adsContainer = view.findViewById(R.id.layout_ads_container);
    }

    /**
     * Applies any pending apk theme first, then falls back to the built-in defaults when the
     * selected apk theme for pattern or passcode is no longer installed.
     */
    public void initData() {
        checkAppThemeMaybeApplyInFuture();
        mThemStyle = getCurrentTypeTheme();
        if (mThemStyle == 0 || mThemStyle == 1) {
            if (!isUseThemeDefaults()) {
                String appTheme = getThemeModules().getApkThemeSelected(getContext());
                if (!ThemeUtils.isAppInstalled(getContext(), appTheme)) {
                    resetToThemeDefault();
                }
            }
        }

        // A failure while loading, such as a theme that cannot be cast to the style's type, resets
        // to the default theme and retries once; a second failure is not caught.
        try {
            loadDataToUnLockView();
        } catch (Exception e) {
            resetToThemeDefault();
            loadDataToUnLockView();
        }
    }

    private void loadDataToUnLockView() {
        currentTheme = getCurrentTheme();
        showUnLockViewMatchStyleTheme();
        setTextAndColorForBtnForgotPass();
    }

    /**
     * Clears the entered input on the view for the current style; any value other than 0 or 1 is
     * treated as DIY.
     */
    private void reset() {
        if (mThemStyle == 0) {
            mPatternViewWithIndicator.reset();
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.resetToDefault();
        } else {
            mDiyViewWithIndicator.resetToDefault();
        }
    }

    /**
     * Switches to the built-in theme set at index 0 and clears the selected apk theme id, so later
     * reads take the default path.
     */
    private void resetToThemeDefault() {
        getThemeModules().setUseThemeDefaults(getContext(), true);
        getThemeModules().setIndexUseThemeDefaults(getContext(), 0);
        getThemeModules().saveApkThemeSelected(getContext(), "");
    }

    private void showDiyView() {
        mDiyViewWithIndicator.setVisibility(VISIBLE);
        mDiyViewWithIndicator.setTheme((DiyTheme) currentTheme);
        // The DIY finger guide depends only on the fingerprint setting in Utils, not on the
        // hardware-ready check used elsewhere.
        if (Utils.isEnableUseFingerPrint(getContext()))
            mDiyViewWithIndicator.setFingerGuideVisible(true);
        mDiyViewWithIndicator.show(getListPhotosDiy());
        ThemeUtils.setVisibility(View.GONE, mPasscodeViewWithIndicator, mPatternViewWithIndicator, mFingerPrintWithIndicator);
    }

    /**
     * Shows the finger view if it exists and always hides the three other input views, so with no
     * finger view nothing stays visible until onBackToOtherUnLock.
     */
    private void showFingerView() {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setVisibility(VISIBLE);
        }
        ThemeUtils.setVisibility(View.GONE, mPasscodeViewWithIndicator, mPatternViewWithIndicator, mDiyViewWithIndicator);
    }

    /**
     * Shows the input view for the style, which also hides the finger view, then sets the
     * background. DIY always uses its theme's resource, while pattern and passcode use either a
     * default resource or a drawable loaded from the apk theme.
     */
    private void showUnLockViewMatchStyleTheme() {
        Log.w(TAG, "showUnLockViewMatchStyleTheme themstyle: " + mThemStyle);
        if (mThemStyle == 2) {
            showDiyView();
            ThemeUtils.setBackground(mImgBackground, ContextCompat.getDrawable(getContext(), currentTheme.getImgBgId()));
            // The finger view's back button is labelled with the method the user will return to.
            setTextBtnBackFingerPrintIfExist(getContext().getString(R.string.action_back_use_diy));
        } else if (mThemStyle == 1) {
            showPasscodeView();
            setTextBtnBackFingerPrintIfExist(getContext().getString(R.string.action_back_use_passcode));
        } else {
            showPatternView();
            setTextBtnBackFingerPrintIfExist(getContext().getString(R.string.action_back_use_pattern));
        }

        // A style value outside 0 to 2 shows the pattern view but sets no background here.
        if (mThemStyle == 0 || mThemStyle == 1) {
            if (isUseThemeDefaults()) {
                Log.w(TAG, "showUnLockViewMatchStyleTheme: isUseThemeDefaults");
                ThemeUtils.setBackground(mImgBackground, ContextCompat.getDrawable(getContext(), currentTheme.getImgBgId()));
            } else {
                Log.w(TAG, "showUnLockViewMatchStyleTheme: not default");

                ThemeUtils.setBackground(mImgBackground, getBkgApkThemeApplied());
            }
        }
    }

    /**
     * Copies the pattern icons and app theme id of the installed apk theme into the given theme.
     *
     * @param currentTheme
     */
    private void updateBtnPatternTheme(PatternTheme currentTheme) {
        String appThemeId = getThemeModules().getApkThemeMaybeSelectInFuture(getContext());
        int appThemeIndex;
        if (ThemeUtils.isAppInstalled(getContext(), appThemeId)) {
            appThemeIndex = getThemeModules().getThemeIndexMaybeSelectInFuture(getContext());
        } else {
            appThemeId = getThemeModules().getApkThemeSelected(getContext());
            appThemeIndex = getThemeModules().getThemeIndexSelected(getContext());
        }
        if (ThemeUtils.isAppInstalled(getContext(), appThemeId)) {
            PatternTheme finalTheme = getResourceThemeHelper().getPatternThemeApkByIndex(getContext(), appThemeId, appThemeIndex);
            for (int index = 0; index < finalTheme.imgActiveIconIds.length; index++) {
                currentTheme.imgActiveIconIds[index] = finalTheme.imgActiveIconIds[index];
                currentTheme.imgIconIds[index] = finalTheme.imgIconIds[index];
            }
            currentTheme.setAppThemeId(appThemeId);
        }
    }

    /**
     * Unchecked cast: the stored theme is returned as T without a type check, so a mismatch only
     * surfaces later as a ClassCastException where it is cast to a concrete theme.
     */
    public T getCurrentTheme() {
        return (T) ThemeHelper.getInstance(getContext()).getCurrentTheme(getContext());
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public int getCurrentTypeTheme() {
        return getThemeModules().getCurrentTypeTheme(getContext());
    }

    /**
     * Chooses the passcode or pattern apk theme by mThemStyle, then loads its background image id
     * from that apk's resources.
     */
    public Drawable getBkgApkThemeApplied() {
        String appThemeId;
        int imgBgId;
        if (mThemStyle == 1) {
            PasscodeTheme passcodeTheme = getThemeModules().getPasscodeThemeApkSelected(getContext());
            appThemeId = passcodeTheme.getAppThemeId();
            imgBgId = passcodeTheme.getImgBgId();
        } else {
            PatternTheme patternTheme = getThemeModules().getPatternThemeApkSelected(getContext());
            appThemeId = patternTheme.getAppThemeId();
            imgBgId = patternTheme.getImgBgId();
        }
        return getThemeModules().getDrawableFromApkTheme(getContext(), appThemeId, imgBgId);
    }

    public String getSavedPassword() {
        String pass = ThemeModules.getInstance().getLockedPassword(getContext());
        Log.i(TAG, "getSavedPassword");
        return pass;
    }

    public boolean isUseThemeDefaults() {
        return getThemeModules().isUseThemeDefaults(getContext());
    }

    /**
     * Promotes a pending apk theme to the selected one, but only when its type equals the current
     * style, the type is pattern or passcode, and the apk is installed. For example, a pending
     * passcode theme while the style is pattern is dropped. An empty pending id returns at once;
     * any other pending id is cleared whether or not it was applied.
     */
    public void checkAppThemeMaybeApplyInFuture() {
        mThemStyle = getCurrentTypeTheme();

        String appThemeId = getThemeModules().getApkThemeMaybeSelectInFuture(getContext());
        if (appThemeId.isEmpty())
            return;
        int appThemeIndex = getThemeModules().getThemeIndexMaybeSelectInFuture(getContext());
        int themeTyle = getThemeModules().getThemeTypeMaybeSelectInFuture(getContext());
        if (themeTyle == mThemStyle
                && (themeTyle == 0 || themeTyle == 1)
                && ThemeUtils.isAppInstalled(getContext(), appThemeId)) {
            getThemeModules().setUseThemeDefaults(getContext(), false);
            getThemeModules().saveApkThemeSelected(getContext(), appThemeId);
            getThemeModules().saveThemeIndexSelected(getContext(), appThemeIndex);
            getThemeModules().setCurrentTypeTheme(getContext(), themeTyle);
        }
        getThemeModules().saveApkThemeMaybeSelectInFuture(getContext(), "");
    }

    /**
     * passInput must be non-null because equals is called on it. A match notifies the listener,
     * hides the forgot button and clears the input; a mismatch goes through onPasswordNotCorrect.
     */
    public void checkPassword(String passInput) {
        String passSaved = getSavedPassword();
        Log.i(TAG, "checkPassword");
        if (passInput.equals(passSaved)) {
            onPasswordConfirmed(passInput);
            showBtnForgotPass(false);
            reset();
        } else {
            onPasswordNotCorrect();
        }
    }

    public void setVisibilityPromotionAdsBtn(int visibility) {
        if (mImgGift != null) {
            mImgGift.setVisibility(visibility);
        }
    }

    public void showPasscodeView() {
        mPasscodeViewWithIndicator.setVisibility(VISIBLE);
        // The stored passcode is treated as comma-separated entries, so the indicator length is
        // the entry count; for example "1,2,3,4" gives 4.
        mPasscodeViewWithIndicator.setPasswordLength(getSavedPassword().split(",").length);
        mPasscodeViewWithIndicator.setTheme((PasscodeTheme) currentTheme);
        ThemeUtils.setVisibility(View.GONE, mPatternViewWithIndicator, mDiyViewWithIndicator, mFingerPrintWithIndicator);
    }

    public void showPatternView() {
        mPatternViewWithIndicator.setVisibility(VISIBLE);
        mPatternViewWithIndicator.setTheme((PatternTheme) currentTheme);
        ThemeUtils.setVisibility(View.GONE, mPasscodeViewWithIndicator, mDiyViewWithIndicator, mFingerPrintWithIndicator);
    }

    // ==============================================================================================
    // PUBLIC METHOD
    // ==============================================================================================

    public void stopAuthIfEnableFinger() {
        if (mFingerPrintWithIndicator != null) mFingerPrintWithIndicator.stopAuthFinger();
        // Stopping auth also clears the failure count, so the next session starts with a full set
        // of attempts.
        mMaxTimeTryAuthFingerPrint = 0;
    }

    public void startAuthIfEnableFinger() {
        if (mFingerPrintWithIndicator != null) mFingerPrintWithIndicator.startAuthFinger();
    }

    public void resetNumTryFingerPrintAuth() {
        mMaxTimeTryAuthFingerPrint = 0;
    }

    public void resetToDefault() {
        showBtnForgotPass(false);
        reset();
        mMaxTimeTryAuthFingerPrint = 0;
    }

    public void inflateBannerAds() {
        if (mInflaterAdsListener != null) {
            mInflaterAdsListener.inflateBannerAds(adsContainer);
        }
    }

    public void inflateBannerAds(AdView adView) {
        if (mInflaterAdsListener != null) {
            mInflaterAdsListener.inflateBannerAds(adView, adsContainer);
        }
    }

    /**
     * Returns the icon from the first visible view in the order pattern, passcode, fingerprint;
     * when the DIY view is showing, the pattern view's icon is returned.
     */
    public View getIconAppLocked() {
        if (mPatternViewWithIndicator.getVisibility() == View.VISIBLE)
            return mPatternViewWithIndicator.getIconAppLocked();
        if (mPasscodeViewWithIndicator.getVisibility() == View.VISIBLE)
            return mPasscodeViewWithIndicator.getIconAppLocked();
        if (mFingerPrintWithIndicator != null && mFingerPrintWithIndicator.getVisibility() == View.VISIBLE)
            return mFingerPrintWithIndicator.getIconAppLocked();
        return mPatternViewWithIndicator.getIconAppLocked();
    }

    /**
     * Only the pattern, passcode and fingerprint views receive the icon; the DIY view is not given
     * it.
     */
    public void setIconAppLocked(final Drawable resIcon) {
        mPatternViewWithIndicator.setIconAppLocked(resIcon);
        mPasscodeViewWithIndicator.setIconAppLocked(resIcon);
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setIconLocked(resIcon);
        }
    }

    public void disableActionOpenAndForgotPass(boolean disable) {
        isDisableActionOpenAndForgotPass = disable;
    }

    /**
     * The theme supplies a color resource id, resolved here to a color. The forgot text becomes
     * the string with a trailing question mark. The pattern branch styles all three views, while
     * the passcode and DIY branches style only their own view.
     */
    public void setTextAndColorForBtnForgotPass() {
        int colorText = ContextCompat.getColor(getContext(), currentTheme.getTextColor());
        String text = String.format("%s?", getResources().getString(R.string.forgot_password));
        if (mThemStyle == 2) {
            mDiyViewWithIndicator.setTextAndColorForBtnForgotPass(colorText, text);
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.setTextAndColorForBtnForgotPass(colorText, text);
        } else {
            mPatternViewWithIndicator.setTextAndColorForBtnForgotPass(colorText, text);
            mPasscodeViewWithIndicator.setTextAndColorForBtnForgotPass(colorText, text);
            mDiyViewWithIndicator.setTextAndColorForBtnForgotPass(colorText, text);
        }
    }

    /**
     * The fingerprint view always gets the listener, but only the input view for the style current
     * at call time does. If initData later switches the style, this must be called again for the
     * new view to report.
     */
    public void setOnPasswordCheckListener(CheckAuthenUnlockListener onCheckAuthenUnlockListener) {
        mOnCheckAuthenUnlockListener = onCheckAuthenUnlockListener;
        if (mFingerPrintWithIndicator != null)
            mFingerPrintWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        if (mDiyViewWithIndicator != null && mThemStyle == 2) {
            mDiyViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        } else if (mPasscodeViewWithIndicator != null && mThemStyle == 1) {
            mPasscodeViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        } else {
            mPatternViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        }
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        mOnGiftClickListener = onGiftClickListener;
    }

    public void setOnAdsCloseListener(OnAdsCloseListener onAdsCloseListener) {
        mOnAdsCloseListener = onAdsCloseListener;
    }

    public void setInflaterAdsListener(InflaterAdsListener listener) {
        this.mInflaterAdsListener = listener;
    }

    /**
     * Forwards the flag to every view that exists, regardless of the current style.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean hide) {
        if (mPatternViewWithIndicator != null)
            mPatternViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(hide);
        if (mPasscodeViewWithIndicator != null)
            mPasscodeViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(hide);
        if (mDiyViewWithIndicator != null)
            mDiyViewWithIndicator.setAlwaysHideIconAndBtnForgotPass(hide);
        if (mFingerPrintWithIndicator != null)
            mFingerPrintWithIndicator.setAlwaysHideIconAndBtnForgotPass(hide);
    }

    public void showBtnForgotPass(boolean show) {
        // The disable flag only blocks showing the button; hiding it always goes through.
        if (show && isDisableActionOpenAndForgotPass) return;
        if (mThemStyle == 2) {
            mDiyViewWithIndicator.showBtnForgotPass(show);
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.showBtnForgotPass(show);
        } else {
            mPatternViewWithIndicator.showBtnForgotPass(show);
        }
    }

    public void setTextBtnBackFingerPrintIfExist(String textResId) {
        if (mFingerPrintWithIndicator != null) {
            mFingerPrintWithIndicator.setTextBtnBack(textResId);
        }
    }

    /**
     * As with the text colour, the pattern branch updates all three input views while passcode and
     * DIY update only their own.
     */
    public void setTextBtnForgotPass(String textResId) {
        if (mThemStyle == 2) {
            mDiyViewWithIndicator.setTextBtnForgotPass(textResId);
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.setTextBtnForgotPass(textResId);
        } else {
            mPatternViewWithIndicator.setTextBtnForgotPass(textResId);
            mPasscodeViewWithIndicator.setTextBtnForgotPass(textResId);
            mDiyViewWithIndicator.setTextBtnForgotPass(textResId);
        }
    }

    public void initInterstialAds(InterstitialAd interstitialAd) {
        // The cast requires the gift button's layout params to be RelativeLayout params; only the
        // top margin is replaced and the other three are kept.
        if (mMarginTopGift != 0) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mImgGift.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, mMarginTopGift, layoutParams.rightMargin, layoutParams.bottomMargin);
            mImgGift.setLayoutParams(layoutParams);
        }
        mInterstitialAd = interstitialAd;
    }

    public boolean isEnableUseFingerPrint() {
        // Fingerprint counts as usable only when the device reports it ready and the user setting
        // is on; otherwise this returns false without reading the setting.
        if (ThemeAndroidUtils.myFingerPrintStatus(getContext()) == FingerPrintStatus.READY_FOR_USE) {
            return ThemeModules.getInstance().isEnableUseFingerPrint(getContext());
        }
        return false;
    }

    @Override
    public void onAuthFingerPrintSuccess() {
        if (mOnCheckAuthenUnlockListener != null)
            mOnCheckAuthenUnlockListener.onAuthenSuccess();
        mMaxTimeTryAuthFingerPrint = 0;
    }

    @Override
    public void onAuthFingerPrintFailed(int code, String message) {
        if (mFingerPrintWithIndicator == null) return;
        // Once the count reaches the limit, the next failure sends the user back to the other
        // unlock method. For example, with a limit of 3, failures one to three raise the count to
        // 3 and the fourth switches methods. The count is not reset here.
        if (mMaxTimeTryAuthFingerPrint >= ThemeAndroidUtils.MAX_RETRY_AUTH_FINGER) {
            mFingerPrintWithIndicator.backToOtherAuthenUnlock();
            Toast.makeText(getContext(), R.string.exccess_tim_try_finger, Toast.LENGTH_LONG).show();
        } else {
            mMaxTimeTryAuthFingerPrint++;
            // An error message is forwarded only while the finger view is visible and only for the
            // two listed codes; other codes just count as a failure.
            if (mFingerPrintWithIndicator.getVisibility() == View.VISIBLE) {
                switch (code) {
                    case 456:
                        if (mOnCheckAuthenUnlockListener != null)
                            mOnCheckAuthenUnlockListener.onPasswordNotCorrect(getContext().getString(R.string.finger_not_match));
                        break;
                    case 843:
                        if (mOnCheckAuthenUnlockListener != null)
                            mOnCheckAuthenUnlockListener.onPasswordNotCorrect(getContext().getString(R.string.please_try_again));
                        break;
                    default:
                        break;
                }
            }
        }

        handleCaptureSelfieOnPasswordNotCorrect();
    }

    /**
     * Re-shows the style view, which hides the finger view, then sets the finger view's status
     * text to name the method now in use.
     */
    @Override
    public void onBackToOtherUnLock() {
        showUnLockViewMatchStyleTheme();
        if (mFingerPrintWithIndicator == null)
            return;
        if (mThemStyle == 2) {
            mFingerPrintWithIndicator.setStatusAuthenText(getContext().getString(R.string.please_use_diy_to_unlock));
        } else if (mThemStyle == 1) {
            mFingerPrintWithIndicator.setStatusAuthenText(getContext().getString(R.string.please_use_passcode_to_unlock));
        } else {
            mFingerPrintWithIndicator.setStatusAuthenText(getContext().getString(R.string.please_use_pattern_to_unlock));
        }
    }

    @Override
    public void onPasswordStart() {

    }

    @Override
    public void onPasswordInput(int passLength) {

    }

    @Override
    public void onPasswordDetected(String passInput) {
        checkPassword(passInput);
    }

    public void notUseFingerPrintAuthen() {
        onBackToOtherUnLock();
    }

    public void onPasswordConfirmed(String passInput) {
        if (mOnCheckAuthenUnlockListener != null)
            mOnCheckAuthenUnlockListener.onPasswordConfirmed(passInput);
        mMaxTimeTryAuthFingerPrint = 0;
    }

    /**
     * The listener gets an empty message, the forgot button is offered (unless disabled) and the
     * input is cleared before the selfie check runs.
     */
    public void onPasswordNotCorrect() {
        if (mOnCheckAuthenUnlockListener != null)
            mOnCheckAuthenUnlockListener.onPasswordNotCorrect("");
        showBtnForgotPass(true);
        reset();

        handleCaptureSelfieOnPasswordNotCorrect();
    }

    public void handleCaptureSelfieOnPasswordNotCorrect() {
        incorrectPasswordInputCount++;
        // The counter is raised before the check, so with the default threshold of 3 the third
        // wrong input triggers a capture request, and so does every later one, since the test is
        // greater-or-equal.
        if (isNeedToCaptureSelfie(getContext(), incorrectPasswordInputCount)) {
            if (mOnSelfieCaptureRequest != null) {
                // The surface is looked up in the inflated layout on each request; the host
                // receives it together with the camera field.
                SurfaceView surfaceView = findViewById(R.id.surface_view);
                mOnSelfieCaptureRequest.onSelfieCaptureRequest(mCamera, surfaceView);
            }
        }
    }

    /**
     * Returns false while the feature preference is off, which is its default. Otherwise it
     * compares the count with the stored threshold, which defaults to 3: a count of 2 gives false
     * and a count of 3 gives true.
     */
    public boolean isNeedToCaptureSelfie(Context context, int countIncorrectInput) {
        PreferencesThemeHelper preferencesHelper = PreferencesThemeHelper.getInstance(context);
        boolean isEnableStatus = preferencesHelper.getBoolean("ENABLE_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", false);

        if (!isEnableStatus) {
            return false;
        }
        int maxCountInputAllow = PreferencesThemeHelper.getInstance(context).getInt("KEY_COUNT_TO_CAPTURE_SELFIE_ON_INCORRECT_PASSWORD", 3);
        return countIncorrectInput >= maxCountInputAllow;
    }

    public interface OnGiftClickListener {
        void onGiftClick();
    }

    public interface OnAdsCloseListener {
        void onAdsClosed();
    }

    public interface InflaterAdsListener {
        void inflateBannerAds(FrameLayout frameLayout);

        void inflateBannerAds(AdView adView, FrameLayout frameLayout);
    }

    public void setOnSelfieCaptureRequest(OnSelfieCaptureRequest onSelfieCaptureRequest) {
        this.mOnSelfieCaptureRequest = onSelfieCaptureRequest;
    }

    public interface OnSelfieCaptureRequest {
        void onSelfieCaptureRequest(Camera camera, SurfaceView surfaceView);
    }

    /**
     * Unlike the other style switches, this maps 0 to pattern explicitly and sends every other
     * value, including unknown ones, to the DIY view.
     */
    public void setFingerGuideVisible(boolean visible) {
        if (mThemStyle == 0) {
            mPatternViewWithIndicator.setFingerGuideVisible(visible);
        } else if (mThemStyle == 1) {
            mPasscodeViewWithIndicator.setFingerGuideVisible(visible);
        } else {
            mDiyViewWithIndicator.setFingerGuideVisible(visible);
        }
    }

    public ImageView getImgGift() {
        return mImgGift;
    }

    public ArrayList<String> getListPhotosDiy() {
        return ThemeHelper.getInstance(getContext()).getDiyPathPhotos(getContext());
    }

    public TextView getTextViewBelowGift() {
        return tvBelowGift;
    }

    public void captureSelfie() {

    }

    /**
     * Releases the camera when the view leaves the window; any release error is printed rather
     * than thrown, so detaching continues.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
