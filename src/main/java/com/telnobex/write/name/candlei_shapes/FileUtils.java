/*
 * Creates app folders and files and saves bitmaps for the editor, through one lazily built
 * instance that holds the application context. getInstance must run before getLocalPath, because
 * that method reads the static context; saveBitmapToLocal calls getInstance first. Saved images go
 * under a WriteName folder on external storage, split by DirType. The constructor makes WriteName
 * and .TEMP folders inside the app's internal files directory. trimTransparentPixels is a
 * standalone helper that crops a bitmap to its opaque bounds.
 */
package com.telnobex.write.name.candlei_shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static final String APP_DIR = "WriteName";
    public static final String CAMERA_DIR = "Camera Dir";
    public static final String GALLERY_DIR = "Gallery Dir";
    public static final String NOMEDIA = ".nomedia";
    public static final String TEMP_DIR = ".TEMP";
    public static final String TEXT_DIR = "Text Dir";
    /**
     * Built once by getInstance with double-checked locking; the context of the first caller
     * supplies mContext.
     */
    private static FileUtils instance;
    private static Context mContext;

    private FileUtils() {
        if (isSDCanWrite()) {
            creatSDDir(APP_DIR);
            creatSDDir(TEMP_DIR);
        }
    }

    private String getDirType(DirType dirType) {
        if (dirType == DirType.CAMERA) {
            return CAMERA_DIR;
        }
        if (dirType == DirType.FREE_CROP) {
            return TEMP_DIR;
        }
        return GALLERY_DIR;
    }

    public static FileUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    mContext = context.getApplicationContext();
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    private static String getLocalPath() {
        return mContext.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * Writes the bitmap into the gallery folder and returns its absolute path, or null on any
     * exception. PNG is lossless, so the quality of 100 has no effect, and the stream is closed in
     * the finally block even if compress fails.
     */
    public static String saveBitmapToLocal(Bitmap bitmap, Context context) {
        String str = null;
        try {
            // createTempFile appends a second timestamp, so the file name reads IMG_ followed by
            // two millisecond counts and .png.
            File file = getInstance(context).createTempFile(DirType.GALLERY, "IMG_" + System.currentTimeMillis(), ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            str = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return str;
    }

    /**
     * Expects at least one non-transparent pixel; otherwise the computed size is negative and
     * createBitmap throws. right counts the columns after the last opaque one: width 10 with last
     * opaque x 5 gives 4.
     */
    public static Bitmap trimTransparentPixels(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int top = height;
        int bottom = top;
        int left = width;
        int right = left;
        // find the bounds of the non-transparent pixels
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    int leftEdge = x;
                    if (leftEdge < left) {
                        left = leftEdge;
                    }
                    int rightEdge = width - x - 1;
                    if (rightEdge < right) {
                        right = rightEdge;
                    }
                    int topEdge = y;
                    if (topEdge < top) {
                        top = topEdge;
                    }
                    int bottomEdge = height - y - 1;
                    if (bottomEdge < bottom) {
                        bottom = bottomEdge;
                    }
                }
            }
        }
        // For example, a 10 by 8 bitmap whose opaque pixels span x 2 to 5 and y 1 to 3 gives left
        // 2, right 4, top 1 and bottom 4. The result is a crop of width 10 - 2 - 4 = 4 and height
        // 8 - 1 - 4 = 3.
        return Bitmap.createBitmap(bitmap, left, top, (width - left) - right, (height - top) - bottom);
    }

    public File creatSDDir(String str) {
        // The result of mkdirs is ignored; the File is returned whether or not the folder now
        // exists.
        File file = new File(getLocalPath() + str);
        file.mkdirs();
        return file;
    }

    public File createTempFile(DirType dirType, String prefix, String suffix) throws IOException {
        // The result of createNewFile is ignored, so an existing file with the same name is
        // returned as is.
        File file = new File(getDirectory(dirType) + File.separator + prefix + System.currentTimeMillis() + suffix);
        file.createNewFile();
        return file;
    }

    public File createTempFile(String prefix, String suffix) throws IOException {
        File file = new File(getParentDirectory() + File.separator + prefix + System.currentTimeMillis() + suffix);
        file.createNewFile();
        return file;
    }

    public String getAppDirPath() {
        return getLocalPath() != null ? getLocalPath() + APP_DIR + "/" : null;
    }

    /**
     * Maps the type to a subfolder of the external WriteName folder and creates it on first use. A
     * .nomedia file, which hides the folder's files from media scans, is added only for FREE_CROP
     * and only when the folder is new.
     */
    public String getDirectory(DirType dirType) {
        File file = new File(getParentDirectory() + File.separator + getDirType(dirType));
        if (!file.exists()) {
            file.mkdirs();
            if (dirType == DirType.FREE_CROP) {
                File file2 = new File(file.getAbsolutePath() + File.separator + NOMEDIA);
                if (!file2.exists()) {
                    try {
                        file2.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file.getAbsolutePath();
    }

    public String getParentDirectory() {
        // Uses the external storage root, unlike getLocalPath, which uses internal files; saved
        // and shared images end up here.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Requires external storage to be mounted, with its root both writable and readable; the
     * constructor creates its folders only when this holds.
     */
    public boolean isSDCanWrite() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory().canWrite() && Environment.getExternalStorageDirectory().canRead();
    }
}
