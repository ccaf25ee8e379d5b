/*
 * Checks and requests the storage and audio runtime permissions the editor needs.
 * isRWPermissionsGranted treats any device below Android M as granted, because those grant
 * permissions at install, and otherwise asks checkPermissions, which folds each ContextCompat
 * check into one flag. requestRWPermission starts the system prompt, and its answer arrives in the
 * activity's onRequestPermissionsResult under CALLBACK_RW_PERMISSION.
 */
package com.telnobex.write.name.candlei_shapes;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class DangerousPermissions {
    /**
     * EditActivity also uses 1 as its picture-pick request code, but permission results and
     * activity results arrive through separate callbacks, so the two don't collide.
     */
    public static final int CALLBACK_RW_PERMISSION = 1;

    /**
     * Returns true only if every listed permission is granted; once one fails the result stays
     * false. An empty list returns true.
     */
    private static boolean checkPermissions(Context context, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (!granted || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            } else {
                granted = true;
            }
        }
        return granted;
    }

    public static boolean isRWPermissionsGranted(Context context) {
        // Below M the right side of the || returns true without any check, because the left side
        // short-circuits on its version test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * Uses CALLBACK_RW_PERMISSION as the request code, which
     * EditActivity.onRequestPermissionsResult checks.
     */
    public static void requestRWPermission(AppCompatActivity appCompatActivity) {
        ActivityCompat.requestPermissions(appCompatActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, CALLBACK_RW_PERMISSION);
    }
}
