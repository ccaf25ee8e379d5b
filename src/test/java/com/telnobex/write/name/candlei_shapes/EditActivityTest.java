/*
 * Drives EditActivity under Robolectric with two solid stickers put in Global before launch: a 60
 * x 30 red first name over a 120 x 60 blue last name. Touches go through rl_main's
 * dispatchTouchEvent, so the activity's own routing picks the sticker. Drawing rl_content_root
 * into a bitmap then shows where the stickers ended up. Other tests cover the background strip,
 * the photo pick and crop round trip through result intents, the permission request, saving with
 * its interstitial and dialog, and sharing.
 */
package com.telnobex.write.name.candlei_shapes;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.telnobex.write.name.candlei_shapes.utils.Global;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private EditActivity activity;
    private ShadowActivity shadow;
    private ViewGroup rlMain;
    private ViewGroup stickers;

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Before
    public void setUp() {
        // 320 x 218 edit area: the first name (red) lies on the last name (blue), both centred.
        Global.firstNameBitmap = solid(60, 30, Color.RED);
        Global.lastNameBitmap = solid(120, 60, Color.BLUE);
        this.activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        this.shadow = shadowOf(this.activity);
        // Idling runs pending layout and posted work, so the stickers have sizes and are placed
        // before any test reads them.
        shadowOf(this.activity.getMainLooper()).idle();
        this.rlMain = (ViewGroup) this.activity.findViewById(R.id.rl_main);
        this.stickers = (ViewGroup) this.activity.findViewById(R.id.rl_content_root);
    }

    private boolean touch(int action, float x, float y) {
        return this.rlMain.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * A single MOVE jumps straight to the target, so one translation or one scale step covers the
     * whole drag; UP then resets the sticker's mode.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    private Bitmap drawStickers() {
        // Starts as a transparent bitmap the size of the sticker area. Children draw in order, so
        // where stickers overlap, the top one's pixel wins.
        Bitmap bitmap = solid(this.stickers.getWidth(), this.stickers.getHeight(), 0);
        this.stickers.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int redPixels(Bitmap bitmap) {
        int red = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only exact opaque red counts, so antialiased edge pixels are left out.
                red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        return red;
    }

    private void click(int id) {
        this.activity.findViewById(id).performClick();
        shadowOf(this.activity.getMainLooper()).idle();
    }

    @Test
    public void editAreaIs480by328WithBothNames() {
        View rlEdit = this.activity.findViewById(R.id.rl_edit);
        // Integer division: a width of 320 gives 320 * 328 / 480 = 218.
        assertEquals(rlEdit.getWidth() * 328 / 480, rlEdit.getHeight());
        assertEquals(2, this.stickers.getChildCount());
        // (160, 109) is the shared centre, and red is drawn over blue there.
        assertEquals(Color.RED, drawStickers().getPixel(160, 109));
    }

    @Test
    public void dragMovesAndCornerHandleScales() {
        int red = redPixels(drawStickers());
        // Moving red's centre by (40, 41) puts red at 170..230 by 135..165, centred on (200, 150).
        drag(160, 109, 200, 150);
        assertEquals(Color.RED, drawStickers().getPixel(200, 150));
        // The scale/rotate handle is now at (230, 165), 33.5 from the centre: drag it twice as far.
        drag(230, 165, 260, 180);
        // Twice the distance gives postScale(2) with no rotation, since (30, 15) and (60, 30)
        // point the same way. That is 120 x 60 of red, four times the area; edge pixels lost to
        // antialiasing are why the check asks for more than 3 times.
        assertTrue(redPixels(drawStickers()) > 3 * red);
    }

    @Test
    public void tapSelectsLowerStickerAndItsDeleteHandleRemovesIt() {
        // (105, 85) lies in blue (100..220 by 79..139) but outside red (130..190 by 94..124), so
        // this tap selects blue and raises it.
        drag(105, 85, 105, 85);
        // (100, 79) is blue's top-left corner, its delete handle now that blue is in edit mode.
        touch(MotionEvent.ACTION_DOWN, 100, 79);
        assertEquals(1, this.stickers.getChildCount());
    }

    @Test
    public void tapOnEmptySpaceLeavesNoStickerInEdit() {
        // The down lies outside both stickers, so each StickerView returns false and rl_main
        // reports it unhandled.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The first name's delete handle, over the last name: with no edit mode it selects that.
        touch(MotionEvent.ACTION_DOWN, 130, 94);
        // Both stickers remain, because the handle deletes only when its sticker is in edit mode.
        assertEquals(2, this.stickers.getChildCount());
    }

    @Test
    public void backgroundStripPicksAColour() {
        View strip = this.activity.findViewById(R.id.ll_bgs);
        click(R.id.iv_change_bg);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.findViewWithTag("3").performClick();
        ImageView ivBg = (ImageView) this.activity.findViewById(R.id.ivBg);
        // The cast needs ivBg to hold a BitmapDrawable after a pick; a ColorDrawable would throw
        // ClassCastException here.
        assertEquals(0xFFBBDEFB, ((BitmapDrawable) ivBg.getDrawable()).getBitmap().getPixel(0, 0));
        click(R.id.iv_change_bg);
        assertEquals(View.GONE, strip.getVisibility());
    }

    private Bitmap pickAndCrop(Uri picked) {
        // Granting the permissions first makes the gallery click go straight to the picker; the
        // permission test covers the other path.
        shadowOf(this.activity.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        click(R.id.iv_gallery);
        // -1 is RESULT_OK; returning the photo's Uri from the picker makes the activity start the
        // crop.
        this.shadow.receiveResult(this.shadow.getNextStartedActivity(), -1, new Intent().setData(picked));
        Intent crop = this.shadow.getNextStartedActivity();
        // Only create is run, so the test relies on CropImageActivity having set its result by
        // then. That result is passed back as if the cropper had finished.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop).create().get());
        this.shadow.receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        return ((BitmapDrawable) ((ImageView) this.activity.findViewById(R.id.ivBg)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoIsCroppedTo480by328() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        Uri picked = this.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = this.activity.getContentResolver().openOutputStream(picked)) {
            solid(200, 100, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap bg = pickAndCrop(picked);
        // 480 / 328 is about 1.463, with 0.02 of slack. The 2:1 green source is narrowed to that
        // aspect, so every pixel stays green.
        assertEquals(480f / 328f, (float) bg.getWidth() / bg.getHeight(), 0.02f);
        assertEquals(Color.GREEN, bg.getPixel(0, 0));
    }

    @Test
    public void pickedPhotoWithNoLocalPathIsCroppedFromItsUri() {
        Uri picked = Uri.parse("content://cloud/picked.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(200, 100, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The Uri is backed only by these bytes, with no MediaStore row, so the photo can be read
        // only as a stream.
        shadowOf(this.activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        assertEquals(Color.GREEN, pickAndCrop(picked).getPixel(0, 0));
    }

    @Test
    public void withoutPermissionsPhotoAsksThenOpensThePicker() {
        click(R.id.iv_gallery);
        assertEquals(1, this.shadow.getLastRequestedPermission().requestCode);
        // 0 is PERMISSION_GRANTED for each of the three requested permissions.
        this.activity.onRequestPermissionsResult(1, this.shadow.getLastRequestedPermission().requestedPermissions, new int[]{0, 0, 0});
        // The picker arrives wrapped in a chooser, so the ACTION_PICK intent is read from
        // EXTRA_INTENT.
        Intent picker = this.shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
    }

    private AlertDialog save() {
        click(R.id.iv_save);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private int adsShown() {
        int shown = 0;
        // Relies on FacebookAdManagerActivity logging exactly this message, under its simple class
        // name, each time it shows an interstitial.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FacebookAdManagerActivity.class.getSimpleName())) {
            shown += item.msg.equals("Interstitial ad displayed.") ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void saveWritesTheEditAreaAndYesOpensCreations() {
        File gallery = new File(FileUtils.getInstance(this.activity).getDirectory(DirType.GALLERY));
        int before = gallery.list().length;
        AlertDialog dialog = save();
        assertEquals(before + 1, gallery.list().length);
        View rlEdit = this.activity.findViewById(R.id.rl_edit);
        Bitmap saved = BitmapFactory.decodeFile(gallery.listFiles()[0].getPath());
        assertEquals(rlEdit.getWidth(), saved.getWidth());
        assertEquals(rlEdit.getHeight(), saved.getHeight());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(this.activity.getMainLooper()).idle();
        assertEquals(GalleryActivity.class.getName(), this.shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(this.activity.isFinishing());
    }

    @Test
    public void eachSaveShowsAReloadedAdBeforeTheDialog() {
        AlertDialog dialog = save();
        assertEquals(1, adsShown());
        assertTrue(dialog.isShowing());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(this.activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        dialog = save();
        // A second showing after the first dismissal means the interstitial was loaded again.
        assertEquals(2, adsShown());
        dialog.getButton(Dialog.BUTTON_NEUTRAL).performClick();
        shadowOf(this.activity.getMainLooper()).idle();
        // Robolectric records started intents without resolving them, so rateUs never reaches its
        // web fallback.
        assertEquals("market://details?id=" + this.activity.getPackageName(), this.shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheSavedPngAsContentUri() {
        click(R.id.iv_share);
        Intent send = this.shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // is declared, and the content Uri lets the receiving app read the file once it is
        // granted.
        assertEquals(this.activity.getPackageName() + ".provider", uri.getAuthority());
    }
}
