/*
 * Banner ad listener that ignores clicks, loads and impressions, and only logs the error message
 * under the tag BannerAd.
 */
package com.telnobex.write.name.candlei_shapes;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BannerAdListener implements AdListener {
    public void onAdClicked(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
        Log.e("BannerAd", adError.getErrorMessage());
    }

    public void onLoggingImpression(Ad ad) {
    }
}
