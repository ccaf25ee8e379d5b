// Stand-in for the Audience Network SDK (com.facebook.ads): ads load only after initialize.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    static void load(Ad ad, AdListener listener) {
        if (initialized) {
            listener.onAdLoaded(ad);
        } else {
            listener.onError(ad, new AdError("Audience Network is not initialized"));
        }
    }
}
