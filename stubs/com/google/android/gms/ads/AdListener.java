package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener: the callbacks that the app overrides, each
 * doing nothing unless overridden. This stand-in only ever calls onAdFailedToLoad.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    /**
     * What AdView and InterstitialAd do on loadAd: tell this listener, on the main thread as the SDK
     * does, that the ad server had no ad.
     */
    void failToLoadLater() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
