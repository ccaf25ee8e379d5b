/*
 * Shows a banner ad and two name fields. A click on the write button trims both names and requires
 * a first name. It then draws each given name into a bitmap cropped to its ink, stores the bitmaps
 * in Global's static fields and opens EditActivity. An empty last name sets lastNameBitmap to
 * null, so an older one is not carried over.
 */
package com.telnobex.write.name.candlei_shapes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.ads.AdView;
import com.telnobex.write.name.candlei_shapes.utils.Global;

/**
 * The start screen: turns the typed names into trimmed bitmaps for EditActivity's stickers.
 */
public class MainActivity extends FacebookAdManagerActivity {
    /**
     * Text size in pixels; it also sets the baseline, and times 1.5 it sets the bitmap height
     * before trimming.
     */
    private static final float TEXT_SIZE = 80.0f;

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.bannerAdView = new AdView(this, getString(R.string.fb_banner_ad_id));
        this.bannerAdView.setAdListener(new BannerAdListener());
        ((LinearLayout) findViewById(R.id.ll_main)).addView(this.bannerAdView);
        this.bannerAdView.loadAd();
        findViewById(R.id.btn_write).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String firstName = ((EditText) MainActivity.this.findViewById(R.id.et_first_name)).getText().toString().trim();
                String lastName = ((EditText) MainActivity.this.findViewById(R.id.et_last_name)).getText().toString().trim();
                // A first name of only spaces trims to empty here, so the toast shows and neither
                // Global field changes.
                if (firstName.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Please enter your first name", Toast.LENGTH_SHORT).show();
                    return;
                }
                Global.firstNameBitmap = MainActivity.nameBitmap(firstName);
                Global.lastNameBitmap = lastName.isEmpty() ? null : MainActivity.nameBitmap(lastName);
                MainActivity.this.startActivity(new Intent(MainActivity.this, EditActivity.class));
            }
        });
    }

    /**
     * Draws the name on a transparent bitmap with room to spare, then trims it to the text.
     */
    private static Bitmap nameBitmap(String name) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(0xFF4E342E);
        // The width is the measured text plus a 10 px margin on each side, and the height leaves
        // room below the baseline. Example: text measuring 200 px gives a 220 x 120 bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(name) + 20, (int) (TEXT_SIZE * 1.5f), Bitmap.Config.ARGB_8888);
        // The x of 10 matches the left margin; a baseline at y 80 leaves 80 px above it for the
        // letters and 40 below for descenders.
        new Canvas(bitmap).drawText(name, 10.0f, TEXT_SIZE, paint);
        return FileUtils.trimTransparentPixels(bitmap);
    }
}
