package com.telnobex.write.name.candlei_shapes.utils;

import android.graphics.Bitmap;

/**
 * The name bitmaps made on the start screen, read by EditActivity as stickers.
 */
public class Global {
    public static Bitmap firstNameBitmap;
    public static Bitmap lastNameBitmap;
}
