package com.telnobex.write.name.candlei_shapes.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ImageFilePath {
    /**
     * The file behind a file: Uri, or the MediaStore "_data" column of a content: Uri; null when
     * there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex("_data");
            return cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }
}
