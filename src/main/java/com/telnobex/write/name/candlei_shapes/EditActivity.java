/*
 * Lets the user place name bitmaps as stickers over a background image, swap that background, and
 * save or share the composed picture. On the first layout pass, onCreate sizes the edit area to
 * 480:328 and adds the bitmaps from Global as StickerViews; mViews and mCurrentView track them,
 * with mCurrentView the one marked in edit. A toolbar tap first deselects the sticker, then
 * toggles the background strip, picks a gallery image, or renders rl_edit into a PNG through
 * generateBitmap and FileUtils. A picked image passes through the permission check, the chooser,
 * onActivityResult, an optional interstitial and the cropper before it becomes the background.
 * Save shows its dialog after the interstitial closes, or at once if none is shown.
 */
package com.telnobex.write.name.candlei_shapes;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telnobex.write.name.candlei_shapes.utils.Global;
import com.telnobex.write.name.candlei_shapes.utils.ImageFilePath;
import com.telnobex.write.name.candlei_shapes.utils.SocialUtils;
import com.telnobex.write.name.candlei_shapes.views.StickerView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;

public class EditActivity extends InterstitialAdActivity {
    /**
     * Request code for the gallery chooser; onActivityResult uses it to tell a pick apart from
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private static final int REQUEST_PICK_PIC_ID = 1;
    /**
     * Set after the stickers are added on the first layout pass, so later passes add nothing more,
     * including the pass caused by resizing rl_edit.
     */
    boolean stickersAdded;
    private RelativeLayout mContentRootView;
    /**
     * Null until the first sticker is added; after that, setCurrentEdit and onEdit keep it
     * pointing at the selected sticker.
     */
    private StickerView mCurrentView;
    /**
     * Stickers in insertion order; onTop moves one to the end, and onDeleteClick removes it from
     * this list and from mContentRootView together.
     */
    private ArrayList<View> mViews;
    View.OnClickListener bgClickListener;
    View.OnClickListener toolbarClickListener;

    public EditActivity() {
        this.mViews = new ArrayList<>();
        this.toolbarClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing the edit state first means no sticker is marked in edit when rl_edit is
                // drawn for save or share.
                EditActivity.this.unEditSticker();
                int id = view.getId();
                // The nested checks dispatch on the tapped view in this order: change background,
                // gallery, save, share. Any other id only deselects the sticker.
                if (id != R.id.iv_change_bg) {
                    if (id != R.id.iv_gallery) {
                        if (id != R.id.iv_save) {
                            if (id == R.id.iv_share) {
                                // generateBitmap writes a new file in the gallery folder even
                                // here, so every share also leaves a saved image.
                                String path = EditActivity.this.generateBitmap();
                                if (path == null) {
                                    Toast.makeText(EditActivity.this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                                } else {
                                    SocialUtils.shareFile(EditActivity.this, path);
                                }
                            }
                        } else {
                            // A failed save shows a toast. Otherwise the dialog is shown from the ad
                            // listener, or directly when showInterstitial returns false.
                            if (EditActivity.this.generateBitmap() == null) {
                                Toast.makeText(EditActivity.this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                            } else if (!EditActivity.this.showInterstitial(new AdClosedListener() {
                                public void onAdClosed() {
                                    EditActivity.this.saveDialog();
                                }
                            })) {
                                EditActivity.this.saveDialog();
                            }
                        }
                    } else if (DangerousPermissions.isRWPermissionsGranted(EditActivity.this)) {
                        EditActivity.this.galleryClick();
                    } else {
                        DangerousPermissions.requestRWPermission(EditActivity.this);
                    }
                } else {
                    LinearLayout linearLayout = (LinearLayout) EditActivity.this.findViewById(R.id.ll_bgs);
                    // Each tap toggles the background strip.
                    linearLayout.setVisibility(linearLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        };
        this.bgClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                ImageView imageView = (ImageView) EditActivity.this.findViewById(R.id.ivBg);
                // Each background thumbnail carries its index 0 to 7 as a string tag. A numeric
                // tag outside that range changes nothing, and a missing or non-numeric tag makes
                // parseInt throw NumberFormatException.
                int parseInt = Integer.parseInt((String) view.getTag());
                if (parseInt == 0) {
                    imageView.setImageResource(R.drawable.font_bg1);
                } else if (parseInt == 1) {
                    imageView.setImageResource(R.drawable.font_bg2);
                } else if (parseInt == 2) {
                    imageView.setImageResource(R.drawable.font_bg3);
                } else if (parseInt == 3) {
                    imageView.setImageResource(R.drawable.font_bg4);
                } else if (parseInt == 4) {
                    imageView.setImageResource(R.drawable.font_bg5);
                } else if (parseInt == 5) {
                    imageView.setImageResource(R.drawable.font_bg6);
                } else if (parseInt == 6) {
                    imageView.setImageResource(R.drawable.font_bg7);
                } else if (parseInt == 7) {
                    imageView.setImageResource(R.drawable.font_bg8);
                }
            }
        };
    }

    /**
     * Wraps a drawable resource in a new StickerView and wires its delete, edit and bring-to-front
     * callbacks to mViews. It then adds the sticker to mContentRootView and makes it the sticker
     * in edit.
     */
    private void addStickerView(int resId) {
        StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(resId);
        final StickerView stickerView2 = stickerView;
        stickerView.setOperationListener(new StickerView.OperationListener() {
            public void onDeleteClick() {
                // Removing it from both the list and the layout keeps mViews in step with the
                // children on screen.
                EditActivity.this.mViews.remove(stickerView2);
                EditActivity.this.mContentRootView.removeView(stickerView2);
            }

            public void onEdit(StickerView stickerView) {
                // Relies on mCurrentView being set, which holds once any sticker has been added
                // through setCurrentEdit.
                EditActivity.this.mCurrentView.setInEdit(false);
                EditActivity.this.mCurrentView = stickerView;
                EditActivity.this.mCurrentView.setInEdit(true);
            }

            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews. For example, with three stickers,
                // topping index 0 gives the order 1, 2, 0; a sticker already last is left in
                // place.
                int indexOf = EditActivity.this.mViews.indexOf(stickerView);
                if (indexOf != EditActivity.this.mViews.size() - 1) {
                    StickerView stickerView2 = (StickerView) EditActivity.this.mViews.remove(indexOf);
                    EditActivity.this.mViews.add(EditActivity.this.mViews.size(), stickerView2);
                }
            }
        });
        // Every sticker view covers the whole content root.
        this.mContentRootView.addView(stickerView2, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.mViews.add(stickerView2);
        setCurrentEdit(stickerView2);
    }

    /**
     * Same wiring as the resource overload, used for the name bitmaps held in Global.
     */
    private void addStickerView(Bitmap bitmap) {
        StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        final StickerView stickerView2 = stickerView;
        stickerView.setOperationListener(new StickerView.OperationListener() {
            public void onDeleteClick() {
                EditActivity.this.mViews.remove(stickerView2);
                EditActivity.this.mContentRootView.removeView(stickerView2);
            }

            public void onEdit(StickerView stickerView) {
                EditActivity.this.mCurrentView.setInEdit(false);
                EditActivity.this.mCurrentView = stickerView;
                EditActivity.this.mCurrentView.setInEdit(true);
            }

            public void onTop(StickerView stickerView) {
                int indexOf = EditActivity.this.mViews.indexOf(stickerView);
                if (indexOf != EditActivity.this.mViews.size() - 1) {
                    StickerView stickerView2 = (StickerView) EditActivity.this.mViews.remove(indexOf);
                    EditActivity.this.mViews.add(EditActivity.this.mViews.size(), stickerView2);
                }
            }
        });
        this.mContentRootView.addView(stickerView2, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.mViews.add(stickerView2);
        setCurrentEdit(stickerView2);
    }

    /**
     * Opens a chooser over image picks from external media; the chosen image returns to
     * onActivityResult under REQUEST_PICK_PIC_ID.
     */
    private void galleryClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Pick a picture"), REQUEST_PICK_PIC_ID);
    }

    /**
     * Renders the current contents of rl_edit into a bitmap of the view's size and saves it as a
     * PNG. Returns the saved path, or null when FileUtils fails. A zero width or height, as before
     * layout, makes createBitmap throw.
     */
    private String generateBitmap() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_edit);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // RGB_565 needs 2 bytes per pixel instead of 4, so a 1080 by 738 area drops from about
            // 3.2 MB to 1.6 MB, at the cost of transparency.
            bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.RGB_565);
        }
        relativeLayout.draw(new Canvas(bitmap));
        return FileUtils.saveBitmapToLocal(bitmap, this);
    }

    /**
     * Deselects the previous sticker, if any, before marking the new one, so only one sticker is
     * in edit at a time.
     */
    private void setCurrentEdit(StickerView stickerView) {
        StickerView stickerView2 = this.mCurrentView;
        if (stickerView2 != null) {
            stickerView2.setInEdit(false);
        }
        this.mCurrentView = stickerView;
        this.mCurrentView.setInEdit(true);
    }

    private void unEditSticker() {
        // Deselects without clearing mCurrentView, so a later onEdit can still switch away from
        // it.
        StickerView stickerView = this.mCurrentView;
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful pick goes to cropping, a crop result replaces the
        // background, and a cancelled pick falls through with no action.
        if (requestCode != REQUEST_PICK_PIC_ID || resultCode != RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult activityResult = CropImage.getActivityResult(intent);
                if (resultCode == RESULT_OK) {
                    // The cropper returns a Uri, which ImageFilePath turns into a file path for
                    // decodeFile. If the file can't be decoded, decodeFile returns null and the
                    // background is cleared.
                    Bitmap decodeFile = BitmapFactory.decodeFile(ImageFilePath.getPath(this, activityResult.getUri()));
                    ((ImageView) findViewById(R.id.ivBg)).setImageBitmap(decodeFile);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, "Crop Failed: " + activityResult.getError().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (intent != null) {
            // A pick with no local file path, such as a cloud image, is cropped from its Uri.
            String path = ImageFilePath.getPath(this, intent.getData());
            startCropActivity(path != null ? Uri.fromFile(new File(path)) : intent.getData());
        } else {
            // A RESULT_OK pick that arrives with no data intent ends here.
            Toast.makeText(this, "No Picture Selected", Toast.LENGTH_SHORT).show();
        }
    }

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().addTestDevice("ECDFDBCFBAA8EC46748A938B7ABE76D5").build());
        findViewById(R.id.iv_change_bg).setOnClickListener(this.toolbarClickListener);
        findViewById(R.id.iv_save).setOnClickListener(this.toolbarClickListener);
        findViewById(R.id.iv_gallery).setOnClickListener(this.toolbarClickListener);
        findViewById(R.id.iv_share).setOnClickListener(this.toolbarClickListener);
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_edit);
        this.mContentRootView = (RelativeLayout) findViewById(R.id.rl_content_root);
        // rl_edit has no width until it is laid out, so the sizing and sticker creation wait for
        // the first global layout pass.
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (!EditActivity.this.stickersAdded) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                    Log.e("width", layoutParams.width + "");
                    // keep the edit area at a 480:328 aspect ratio
                    int newHeight = (int) ((((float) relativeLayout.getWidth()) * 328.0f) / 480.0f);
                    Log.e("height", newHeight + " _");
                    layoutParams.height = newHeight;
                    relativeLayout.setLayoutParams(layoutParams);
                    Log.e("height", layoutParams.height + "");
                    // The last-name bitmap is optional. The first-name bitmap is always added
                    // last, so it ends at the end of mViews and in edit.
                    if (Global.lastNameBitmap != null) {
                        EditActivity.this.addStickerView(Global.lastNameBitmap);
                    }
                    EditActivity.this.addStickerView(Global.firstNameBitmap);
                    EditActivity.this.stickersAdded = true;
                }
            }
        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_bgs);
        // Every child of the strip becomes a background choice handled by bgClickListener.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            linearLayout.getChildAt(i).setOnClickListener(this.bgClickListener);
        }
        findViewById(R.id.rl_main).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the touch continue to the view's own
                // handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    EditActivity.this.unEditSticker();
                }
                return false;
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result decides, which is the read-storage entry of the request array. A
        // denial, or an empty result from a cancelled prompt, does nothing.
        if (requestCode == DangerousPermissions.CALLBACK_RW_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            galleryClick();
        }
    }

    /**
     * Shown after a successful save. Yes opens GalleryActivity and finishes this editor, Rate
     * calls SocialUtils.rateUs, and No just closes the dialog.
     */
    public void saveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Image Saved Successfully!");
        builder.setMessage("Do You Want To See Your Creations?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                EditActivity.this.startActivity(new Intent(EditActivity.this, GalleryActivity.class));
                EditActivity.this.finish();
            }
        });
        builder.setNeutralButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                SocialUtils.rateUs(EditActivity.this);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Crops to the same 480:328 ratio as the edit area. The cropper opens after the interstitial
     * closes, or at once when showInterstitial shows no ad.
     */
    public void startCropActivity(final Uri uri) {
        if (!showInterstitial(new AdClosedListener() {
            public void onAdClosed() {
                CropImage.activity(uri).setAspectRatio(480, 328).start(EditActivity.this);
            }
        })) {
            CropImage.activity(uri).setAspectRatio(480, 328).start(this);
        }
    }
}
