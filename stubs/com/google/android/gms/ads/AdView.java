package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's banner AdView: an empty FrameLayout that shows no ad.
 * loadAd tells the listener set at that time, on the main thread as the SDK does, that no ad
 * loaded (AdListener.failToLoadLater).
 */
public class AdView extends FrameLayout {
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        // No ad is shown, so the size is not kept.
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

    public void destroy() {
        // Nothing is loaded; a destroyed banner tells its listener nothing more.
        mAdListener = null;
    }
}
