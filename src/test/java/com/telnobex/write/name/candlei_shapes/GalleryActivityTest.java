/*
 * Checks under Robolectric that GalleryActivity shows one ImageView for each file saved through
 * FileUtils, counting files already there. It also checks that the temporary crop directory ends
 * with TEMP_DIR and holds a NOMEDIA file.
 */
package com.telnobex.write.name.candlei_shapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Test
    public void showsEachSavedPicture() {
        Context context = RuntimeEnvironment.getApplication();
        // list() returns null for a missing directory, so this line relies on getDirectory
        // creating it. Counting first keeps the test right if earlier saves left files behind.
        int before = new File(FileUtils.getInstance(context).getDirectory(DirType.GALLERY)).list().length;
        FileUtils.saveBitmapToLocal(Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888), context);
        // The count rises by 2 only if the two saves produce two distinct file names.
        FileUtils.saveBitmapToLocal(Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888), context);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ViewGroup creations = (ViewGroup) activity.findViewById(R.id.ll_creations);
        int pictures = 0;
        for (int i = 0; i < creations.getChildCount(); i++) {
            pictures += creations.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        assertEquals(before + 2, pictures);
    }

    @Test
    public void freeCropDirectoryIsHiddenFromMedia() {
        String dir = FileUtils.getInstance(RuntimeEnvironment.getApplication()).getDirectory(DirType.FREE_CROP);
        assertTrue(dir.endsWith(FileUtils.TEMP_DIR));
        assertTrue(new File(dir, FileUtils.NOMEDIA).exists());
    }
}
