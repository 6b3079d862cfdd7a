/*
 * Holds one app-wide interstitial gift ad, created lazily by initGiftAds through AdsUtils with the
 * application context, and relays its loaded and closed events to an optional listener. The
 * listener lives in a static field that is read at event time, so setsAdListener works whether it
 * is called before or after initGiftAds, and a later call replaces the earlier listener. Each time
 * the ad is closed, it requests a fresh ad with the shared Constants request.
 */
package com.taldalia.app.photo.applock.fingerprint.utils.ads;

import com.taldalia.app.photo.applock.fingerprint.BaseApplication;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Constants;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class GiftAdsUtils {

    private static InterstitialAd sGiftAds = null;
    private static AdListener sAdListener;

    public static void setsAdListener(AdListener tAdListener) {
        sAdListener = tAdListener;
    }

    private static boolean isGiftAdsReadyToShow() {
        return false;
    }

    private static void showGiftAds() {
        if (isGiftAdsReadyToShow()) {
            sGiftAds.show();
        }
    }

    public static void initGiftAds() {
        try {

            // Created only once; later calls keep the existing ad and its listener. An exception
            // or initializer error during creation is caught and dropped, which leaves sGiftAds
            // null so a later call tries again.
            if (sGiftAds == null) {
                sGiftAds = AdsUtils.getFullScreenAdsGift(BaseApplication.getInstance(), new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (sAdListener != null) {
                            sAdListener.onAdClosed();
                        }
                        // Reloading here keeps the next gift ad ready after each close.
                        sGiftAds.loadAd(Constants.ADS_REQUEST);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        DebugLog.logD("GiftAdsUtils onAdFailedToLoad");
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (sAdListener != null) {
                            sAdListener.onAdLoaded();
                        }
                        DebugLog.logD("GiftAdsUtils onAdLoaded");
                    }
                });
            }
        } catch (ExceptionInInitializerError eie) {

        } catch (Exception e) {

        }
    }

}
