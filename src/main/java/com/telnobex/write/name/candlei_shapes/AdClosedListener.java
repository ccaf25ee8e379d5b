package com.telnobex.write.name.candlei_shapes;

/**
 * Runs the action that waited for an interstitial to be dismissed.
 */
public interface AdClosedListener {
    void onAdClosed();
}
