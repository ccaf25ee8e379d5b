/*
 * Each test builds a fresh MainActivity, types names and clicks the write button, then checks what
 * lands in Global and which activity starts. One test checks FileUtils.trimTransparentPixels on
 * its own.
 */
package com.telnobex.write.name.candlei_shapes;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.telnobex.write.name.candlei_shapes.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity write(String firstName, String lastName) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_first_name)).setText(firstName);
        ((EditText) activity.findViewById(R.id.et_last_name)).setText(lastName);
        activity.findViewById(R.id.btn_write).performClick();
        return activity;
    }

    @Test
    public void namesBecomeTrimmedBitmapsAndOpenTheEditor() {
        MainActivity activity = write(" Anna ", "Smith");
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        for (Bitmap bitmap : new Bitmap[]{Global.firstNameBitmap, Global.lastNameBitmap}) {
            // A bitmap MainActivity already trimmed keeps its size when trimmed again, which shows
            // that no fully transparent edge row or column is left.
            Bitmap trimmedAgain = FileUtils.trimTransparentPixels(bitmap);
            assertEquals(bitmap.getWidth(), trimmedAgain.getWidth());
            assertEquals(bitmap.getHeight(), trimmedAgain.getHeight());
        }
    }

    @Test
    public void emptyFirstNameOpensNothing() {
        // Global is static and outlives each activity, so it is cleared first; a bitmap left by
        // another test would otherwise hide whether this click wrote one.
        Global.firstNameBitmap = null;
        MainActivity activity = write("  ", "Smith");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(Global.firstNameBitmap);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trimKeepsExactlyTheOpaqueBlock() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Red fills columns 2..5 and rows 3..7, a block 4 wide and 5 tall. Source pixel (5, 7)
        // becomes (3, 4), the bottom-right corner of the trimmed bitmap.
        for (int x = 2; x <= 5; x++) {
            for (int y = 3; y <= 7; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        Bitmap trimmed = FileUtils.trimTransparentPixels(bitmap);
        assertEquals(4, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(3, 4));
    }
}
