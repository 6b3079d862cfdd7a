package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen InterstitialAd: it never has an ad. loadAd
 * tells the listener, on the main thread, that no ad loaded; isLoaded stays false and show does
 * nothing.
 */
public final class InterstitialAd {
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // No ad is ever requested, so the unit id is not kept.
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (mAdListener != null) {
            mAdListener.failToLoadLater();
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // No ad is ever loaded, so there is nothing to show.
    }
}
