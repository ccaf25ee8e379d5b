package com.telnobex.write.name.candlei_shapes;

import com.facebook.ads.Ad;

/**
 * Shows the interstitial that FacebookAdManagerActivity keeps loaded, and hands its dismissal on
 * to an AdClosedListener.
 */
public class InterstitialAdActivity extends FacebookAdManagerActivity {
    /**
     * Returns true when the ad was shown; the listener then runs once it is dismissed.
     */
    public boolean showInterstitial(final AdClosedListener adClosedListener) {
        return showInterstitialAd(new MyInterstitialAdListener() {
            public void onInterstitialDismissed(Ad ad) {
                adClosedListener.onAdClosed();
            }
        });
    }
}
