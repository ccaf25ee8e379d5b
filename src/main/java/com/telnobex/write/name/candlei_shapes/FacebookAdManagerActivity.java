/*
 * Base activity that loads an Audience Network interstitial in onCreate and keeps one ready to
 * show. After each dismissal, the internal listener reloads the ad and then forwards the event to
 * externalAdListener. showInterstitialAd(listener) sets that listener, so callers can resume their
 * work once the ad closes. Its boolean result reports whether an ad was shown, so callers can run
 * their action at once when it returns false.
 */
package com.telnobex.write.name.candlei_shapes;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdManagerActivity extends AppCompatActivity {
    private final String TAG;
    AdView bannerAdView;
    private InterstitialAd interstitialAd;
    /**
     * Overwritten on every showInterstitialAd(listener) call, even when no ad is shown, so a later
     * dismissal goes to the most recent caller.
     */
    InterstitialAdListener externalAdListener;

    /**
     * Gives empty defaults for every callback except onInterstitialDismissed, which subclasses
     * must still supply.
     */
    public abstract class MyInterstitialAdListener implements InterstitialAdListener {
        public void onAdClicked(Ad ad) {
        }

        public void onAdLoaded(Ad ad) {
        }

        public void onError(Ad ad, AdError adError) {
        }

        public void onInterstitialDisplayed(Ad ad) {
        }

        public void onLoggingImpression(Ad ad) {
        }
    }

    public FacebookAdManagerActivity() {
        this.TAG = FacebookAdManagerActivity.class.getSimpleName();
    }

    private void requestNewInterstitial() {
        this.interstitialAd.loadAd();
    }

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        AudienceNetworkAds.initialize(this);
        this.interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_ad_id));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onAdClicked(Ad ad) {
                Log.d(FacebookAdManagerActivity.this.TAG, "Interstitial ad clicked!");
            }

            public void onAdLoaded(Ad ad) {
                Log.d(FacebookAdManagerActivity.this.TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            public void onError(Ad ad, AdError adError) {
                Log.e(FacebookAdManagerActivity.this.TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            public void onInterstitialDismissed(Ad ad) {
                Log.e(FacebookAdManagerActivity.this.TAG, "Interstitial ad dismissed.");
                // Reloading before forwarding means the next show can find an ad ready.
                FacebookAdManagerActivity.this.interstitialAd.loadAd();
                if (FacebookAdManagerActivity.this.externalAdListener != null) {
                    FacebookAdManagerActivity.this.externalAdListener.onInterstitialDismissed(ad);
                }
            }

            public void onInterstitialDisplayed(Ad ad) {
                Log.e(FacebookAdManagerActivity.this.TAG, "Interstitial ad displayed.");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d(FacebookAdManagerActivity.this.TAG, "Interstitial ad impression logged!");
            }
        });
        this.interstitialAd.loadAd();
    }

    protected void onDestroy() {
        // Not assigned in this class; if a subclass sets it, it is destroyed before the activity
        // goes.
        AdView adView = this.bannerAdView;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the ad only if one is loaded; otherwise nothing happens and no listener is called.
     */
    public void showInterstitialAd() {
        if (this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    public boolean showInterstitialAd(InterstitialAdListener interstitialAdListener) {
        this.externalAdListener = interstitialAdListener;
        if (this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
            return true;
        }
        return false;
    }
}
