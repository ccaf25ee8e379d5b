/*
 * Lists the PNG files in the gallery directory that FileUtils names, sorts them by name in reverse
 * and adds one ImageView per file to ll_creations, each decoded at full size. When the directory
 * is missing, unreadable or holds no PNG, it shows tv_empty and adds nothing.
 */
package com.telnobex.write.name.candlei_shapes;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;

/**
 * "Your Creations": the PNGs saved in Gallery Dir, newest first.
 */
public class GalleryActivity extends AppCompatActivity {
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery);
        File[] files = new File(FileUtils.getInstance(this).getDirectory(DirType.GALLERY)).listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".png");
            }
        });
        // listFiles gives null when the path is not a readable directory, so that case also shows
        // the empty note.
        if (files == null || files.length == 0) {
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
            return;
        }
        // The names hold the save time, so the reverse name order puts the newest first.
        Arrays.sort(files, Collections.reverseOrder());
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_creations);
        for (File file : files) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            // decodeFile returns null for a file it cannot decode, which leaves that ImageView
            // blank rather than failing.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            linearLayout.addView(imageView);
        }
    }
}
