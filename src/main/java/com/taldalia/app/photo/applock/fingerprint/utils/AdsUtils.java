/*
 * Supplies AdMob ad unit ids, builds and loads banner and interstitial ads, and places banners
 * into layout containers. The id getters pass a string resource through banner or interstitial,
 * which swap in a test id when the static test flag is set. Each getBanner overload resolves the
 * id to text and ends in the AdSize/String overload, which creates the view, tags it with
 * TAG_START_LOAD_AD and starts loading. setDefaultAdListener later rewrites that tag to the
 * success or failure constant, and isLoadSuccess reads it back. The network-check listeners store
 * the opening flag in the data manager and show a toast when the device is offline.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.Random;

public class AdsUtils {
    private static final String TAG = "AdsUtils";

    public static final String FEEDBACK_MAIL = "feedback@mail.example";

    /**
     * View tag values for a banner's load state: getBanner sets the start value,
     * setDefaultAdListener sets failed or success, and isLoadSuccess compares against success.
     */
    public static final int TAG_START_LOAD_AD = -1;
    public static final int TAG_AD_LOAD_FAILED = 0;
    public static final int TAG_AD_LOADE_SUCCESS = 1;

    /**
     * When true, banner and interstitial return the test unit ids whatever resource is passed;
     * only the deprecated setIsUseAdmobIdTest changes it.
     */
    private static boolean isUseAdmobIdTestFlag = false;
    /**
     * When an ad opens, this listener records the opening flag and shows a connectivity toast if
     * there is no internet.
     */
    private static AdListener mNetworkCheckAdListener = new AdListener() {
        @Override
        public void onAdOpened() {
            super.onAdOpened();
            setIsOpeningAds(true);
            if(!NetworkUtil.isConnectInternet(BaseApplication.getInstance())) {
                ToastUtils.show(R.string.msg_please_check_internet_connect);
            }
        }
    };

    public static final AdRequest AD_REQUEST = new AdRequest.Builder().build();

    public static ArrayList<NativeExpressAdView> sNativeAdsForList;

    /**
     * Random delay before loading an ad, 500 plus 0 to 699, so between 500 and 1199 milliseconds.
     */
    public static long timeDelayPrevLoadAd() {
        return 500 + new Random().nextInt(700);
    }

    /**
     * Returns a string resource id, not the unit id text; callers turn it into text with
     * string(context, id).
     */
    public static int banner(int resId) {
        if (isUseAdmobIdTestFlag) {
            return R.string.test_banner;
        } else {
            return resId;
        }
    }

    public static int bannerId() {
        return banner(R.string.banner);
    }

    public static int bannerEmptyDataId() {
        return banner(R.string.medium_banner_empty_data);
    }

    public static int bannerAskLockAppId() {
        return banner(R.string.large_banner_ask_lock_app);
    }

    public static int bannerQuitAppId() {
        return banner(R.string.medium_banner_empty_quit_app);
    }

    public static int interstitial(int resId) {
        if (isUseAdmobIdTestFlag) {
            return R.string.test_interstitial;
        } else {
            return resId;
        }
    }

    public static int interstitialGiftId() {
        return interstitial(R.string.interstitial_gift);
    }

    public static int interstitialId() {
        return interstitial(R.string.interstitial);
    }

    public static int interstitialOpaId() {
        return interstitial(R.string.interstitial_opa);
    }

    /**
     * Stores the flag under the key IS_OPENING_ADS through the application's data manager.
     */
    public static void setIsOpeningAds(boolean isOpening) {
        ApplicationModules.getInstant().getDataManager().saveBoolean("IS_OPENING_ADS", isOpening);
    }

    @Deprecated
    public static void setIsUseAdmobIdTest(boolean isUseAdmobIdTest) {
        isUseAdmobIdTestFlag = isUseAdmobIdTest;
    }

    public static boolean isNeedShowAd() {
        return !isRemoveAds();
    }

    public static boolean isProVersion() {
        return true;
    }

    public static boolean isRemoveAds() {
        return true;
    }

    /**
     * Moves an existing banner into container after clearing the container. A null container or ad
     * view makes this do nothing. The view is first detached from any previous parent, because
     * Android throws IllegalStateException when you add a view that already has one.
     */
    public static void inflateBanner(ViewGroup container, AdView adView) {
        if (container == null || adView == null) return;

        container.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE as the default, so the container stays hidden until a banner loads.
     */
    public static void inflateSmartBannerAds(final Context context, final ViewGroup container) {
        if(isRemoveAds()) {
            return;
        }
        inflateSmartBannerAds(context, container, View.GONE);
    }

    /**
     * Sets the container to defaultVisibility, builds a new banner with the default unit id and
     * adds it. The listener below shows the container after a load and restores defaultVisibility
     * after a failure. Returns at once when isRemoveAds is true.
     */
    public static void inflateSmartBannerAds(final Context context, final ViewGroup container, final int defaultVisibility) {
        if(isRemoveAds()) {
            return;
        }

        container.setVisibility(defaultVisibility);

        final AdView bannerAdView = AdsUtils.getBanner(context);
        container.removeAllViews();
        if (bannerAdView.getParent() != null) {
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
        }
        // Replaces the listener that getBanner attached before it started loading, so this view's
        // tag is not moved to the success or failure constant.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                container.setVisibility(defaultVisibility);
                AppLogger.d("onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLogger.d("onAdLoaded");

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if(container != null) {
                            container.setVisibility(View.VISIBLE);
                        }
                    }
                };
                // Shows the container 500 ms after the load callback; the Handler posts to the
                // looper of the thread that runs this callback.
                new Handler().postDelayed(runnable, 500);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                setIsOpeningAds(true);
                if (!NetworkUtil.isConnectInternet(BaseApplication.getInstance())) {
                    ToastUtils.show(R.string.msg_please_check_internet_connect);
                }
            }
        });
        container.addView(bannerAdView);
    }

    /**
     * Resolves bannerId() to text and builds a view of size AdSize.BANNER.
     */
    public static AdView getBanner(Context context) {
        return getBanner(context, string(context, bannerId()));
    }

    @NonNull
    public static String string(Context context, int resId) {
        return context.getString(resId);
    }

    public static AdView getBanner(Context context, int resId) {
        String adsUnitId = context.getString(resId);
        AdView adView = getBanner(context, adsUnitId);
        return adView;
    }

    public static AdView getBanner(Context context, AdSize adSize, int resId) {
        String adsUnitId = context.getString(resId);
        AdView adView = getBanner(context, adSize, adsUnitId);
        return adView;
    }

    public static AdView getBanner(Context context, String adsUnitId) {
        return getBanner(context, AdSize.BANNER, adsUnitId);
    }

    /**
     * The tag is set before loadAd, so isLoadSuccess returns false until a callback from the
     * default listener arrives.
     */
    public static AdView getBanner(Context context, AdSize adSize, String adsUnitId) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adsUnitId);
        adView.setTag(Integer.valueOf(TAG_START_LOAD_AD));
        adView.setVisibility(View.VISIBLE);
        setDefaultAdListener(adView);
        adView.loadAd(Constants.ADS_REQUEST);
        return adView;
    }

    /**
     * A null ad, a null tag or a non-Integer tag makes the cast or the unboxing throw; the
     * exception is caught and the result is false.
     */
    public static boolean isLoadSuccess(AdView ad) {
        if(ad != null) {
            try {
                return ((Integer)ad.getTag()) == TAG_AD_LOADE_SUCCESS;
            } catch (Exception ignored) {

            }
        }
        return false;
    }

    public static void setDefaultAdListener(final AdView ad) {
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                ad.setTag(Integer.valueOf(TAG_AD_LOAD_FAILED));
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ad.setTag(Integer.valueOf(TAG_AD_LOADE_SUCCESS));
            }
        });
    }

    /**
     * Creates an interstitial with the default unit id and starts loading it; listener may be
     * null. Returns null when constructing or loading throws, including a class initialization
     * error, so callers must check the result.
     */
    public static InterstitialAd getFullScreenAds(Context context, final OnAdsClosedListener listener) {
        try {
            InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(string(context, interstitialId()));

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (listener != null) {
                        listener.onAdLoad();
                    }
                }
            });

            interstitialAd.loadAd(Constants.ADS_REQUEST);
            return interstitialAd;
        } catch (ExceptionInInitializerError | Exception ignored) {

        }

        return null;
    }

    /**
     * Like getFullScreenAds but uses the gift unit id and has no exception handling. Only
     * onAdClosed reaches listener, and listener must be non-null because it is called without a
     * check.
     */
    public static InterstitialAd getFullScreenAdsGift(Context context, final AdListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(string(context, interstitialGiftId()));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        });
        interstitialAd.loadAd(Constants.ADS_REQUEST);
        return interstitialAd;
    }

    /**
     * onAdLoad is called when the interstitial from getFullScreenAds has loaded, and onAdClosed
     * when it is closed.
     */
    public interface OnAdsClosedListener {
        void onAdLoad();

        void onAdClosed();
    }
}
