// Stand-in for the Audience Network SDK (com.facebook.ads): a full-screen ad that serves no ad.
// show() reports it displayed and at once dismissed, as if the viewer closed it; it must be loaded
// again before the next show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        this.loaded = AudienceNetworkAds.initialized;
        AudienceNetworkAds.load(this, this.listener);
    }

    public boolean isAdLoaded() {
        return this.loaded;
    }

    public boolean show() {
        if (!this.loaded) {
            return false;
        }
        this.loaded = false;
        this.listener.onInterstitialDisplayed(this);
        this.listener.onInterstitialDismissed(this);
        return true;
    }
}
