// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a banner view for layouts that
// serves no ad and shows a plain strip once an ad is asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setPadding(0, 24, 0, 24);
        setText(adRequest.testDevices.isEmpty() ? "Ad" : "Test Ad");
    }
}
