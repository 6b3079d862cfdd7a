package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request built by its Builder. No
 * ad is ever requested with it.
 */
public final class AdRequest {

    /**
     * The error code that the stand-in reports to onAdFailedToLoad: the ad server had no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
