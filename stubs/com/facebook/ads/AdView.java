// Stand-in for the Audience Network SDK (com.facebook.ads): a banner that shows a plain strip.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (AudienceNetworkAds.initialized) {
            setBackgroundColor(Color.LTGRAY);
            setText("Ad");
        }
        // Reports the load at once, unlike the real SDK, which reports after loading over the
        // network.
        AudienceNetworkAds.load(this, this.listener);
    }

    public void destroy() {
        this.listener = null;
        setText(null);
    }
}
