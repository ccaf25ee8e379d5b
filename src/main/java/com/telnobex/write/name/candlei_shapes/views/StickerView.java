/*
 * Holds one bitmap and a Matrix that maps it onto the view; drawing, hit tests and every gesture
 * go through that matrix. place sets the matrix once, when there is both a bitmap and a nonzero
 * view size, and touches then change it in place. A drag on the bitmap translates it, and a drag
 * from the bottom-right handle scales and rotates it about the bitmap's centre. In edit mode a tap
 * on the top-left handle calls the listener's onDeleteClick. The listener is called with no null
 * check, so it must be set before the first touch on the bitmap or a handle.
 */
package com.telnobex.write.name.candlei_shapes.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap that the user moves, scales and turns. In edit mode it shows a frame, a delete handle
 * on its top-left corner and a scale/rotate handle on its bottom-right corner.
 */
public class StickerView extends View {
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_ROTATE = 2;
    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handles are 14 dp in pixels; the frame stroke is a fifth of that, and the touch target is
     * 1.5 times it.
     */
    private final float handleRadius;
    private boolean isInEdit;
    /**
     * Set once place has positioned the bitmap. setBitmap clears it, so a new bitmap is centred
     * again and the old transform is dropped.
     */
    private boolean placed;
    /**
     * The mode is chosen on ACTION_DOWN and read on ACTION_MOVE; any other action resets it to
     * MODE_NONE.
     */
    private int mode;
    private float lastX;
    private float lastY;
    /**
     * Distance and angle, in degrees, from the bitmap's centre to the finger at the previous event
     * of a scale/rotate drag.
     */
    private float lastDistance;
    private float lastAngle;
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        // Example: on a density-2 screen the handles are 28 px in radius, the frame is 5.6 px wide
        // and taps count within 42 px of a handle's centre.
        this.handleRadius = 14.0f * context.getResources().getDisplayMetrics().density;
        this.paint.setStrokeWidth(this.handleRadius / 5.0f);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        this.placed = false;
        place();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.isInEdit = inEdit;
        invalidate();
    }

    /**
     * Centres the bitmap the first time the view has a size, scaled down to fit when larger.
     */
    private void place() {
        if (this.placed || this.mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale is capped at 1, so a small bitmap keeps its pixel size. Example: a 120 x 60
        // bitmap in a 320 x 218 view gets min(1, 2.67, 3.63) = 1 and sits at (100, 79).
        float scale = Math.min(1.0f, Math.min((float) getWidth() / this.mBitmap.getWidth(), (float) getHeight() / this.mBitmap.getHeight()));
        this.matrix.setScale(scale, scale);
        this.matrix.postTranslate((getWidth() - this.mBitmap.getWidth() * scale) / 2.0f, (getHeight() - this.mBitmap.getHeight() * scale) / 2.0f);
        this.placed = true;
        invalidate();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * The bitmap's corners as drawn, clockwise from the top left, then its centre.
     */
    private float[] corners() {
        float w = this.mBitmap.getWidth();
        float h = this.mBitmap.getHeight();
        // The order matters. Indices 0-1 (top left) are the delete handle, 4-5 (bottom right) are
        // the scale/rotate handle, and 8-9 are the pivot for scaling and rotation.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2.0f, h / 2.0f};
        this.matrix.mapPoints(points);
        return points;
    }

    protected void onDraw(Canvas canvas) {
        if (this.mBitmap == null) {
            return;
        }
        canvas.drawBitmap(this.mBitmap, this.matrix, null);
        if (this.isInEdit) {
            float[] c = corners();
            this.paint.setColor(0xFF616161);
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 closes the fourth side from the bottom-left corner back to the top
                // left, and the frame follows the bitmap when it is rotated.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], this.paint);
            }
            this.paint.setColor(0xFFE53935);
            canvas.drawCircle(c[0], c[1], this.handleRadius, this.paint);
            this.paint.setColor(0xFF1E88E5);
            canvas.drawCircle(c[4], c[5], this.handleRadius, this.paint);
        }
    }

    private boolean onHandle(float hx, float hy, float x, float y) {
        return Math.hypot(x - hx, y - hy) <= this.handleRadius * 1.5f;
    }

    /**
     * Maps the touch back into bitmap coordinates, so the test stays exact after the bitmap is
     * rotated or scaled.
     */
    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        this.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= this.mBitmap.getWidth() && point[1] <= this.mBitmap.getHeight();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the view claims no touches, so they pass to the views beneath.
        if (this.mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, then the scale/rotate handle, then the bitmap
                // body, so a tap on a handle never starts a drag. Outside edit mode the handles
                // are ignored and only the bitmap counts.
                if (this.isInEdit && onHandle(c[0], c[1], x, y)) {
                    this.mode = MODE_NONE;
                    // MODE_NONE makes the later moves of this gesture do nothing.
                    this.operationListener.onDeleteClick();
                } else if (this.isInEdit && onHandle(c[4], c[5], x, y)) {
                    this.mode = MODE_SCALE_ROTATE;
                    this.lastDistance = (float) Math.hypot(x - c[8], y - c[9]);
                    this.lastAngle = (float) Math.toDegrees(Math.atan2(y - c[9], x - c[8]));
                } else if (onBitmap(x, y)) {
                    this.mode = MODE_DRAG;
                    this.lastX = x;
                    this.lastY = y;
                    this.operationListener.onEdit(this);
                    this.operationListener.onTop(this);
                } else {
                    // When ACTION_DOWN is not consumed, Android sends this view no further events
                    // of the gesture, and the touch goes on to other views.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == MODE_DRAG) {
                    // The translation is post-applied in view pixels, so it adds to any scale and
                    // rotation already set.
                    this.matrix.postTranslate(x - this.lastX, y - this.lastY);
                    this.lastX = x;
                    this.lastY = y;
                } else if (this.mode == MODE_SCALE_ROTATE) {
                    float distance = (float) Math.hypot(x - c[8], y - c[9]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - c[9], x - c[8]));
                    // lastDistance is 0 when the finger starts exactly on the centre, and the
                    // scale is then skipped to avoid dividing by zero. Example: moving from 33.5
                    // to 67 from the centre gives postScale(2).
                    if (this.lastDistance > 0) {
                        this.matrix.postScale(distance / this.lastDistance, distance / this.lastDistance, c[8], c[9]);
                    }
                    // Scaling about the centre leaves the centre in place, so c[8] and c[9] are
                    // still right for the rotation. Example: a jump from 179 to -179 degrees gives
                    // -358, the same turn as +2.
                    this.matrix.postRotate(angle - this.lastAngle, c[8], c[9]);
                    this.lastDistance = distance;
                    this.lastAngle = angle;
                }
                invalidate();
                return true;
            default:
                // Up, cancel and pointer-down or pointer-up of a second finger all land here, so a
                // second finger ends a drag.
                this.mode = MODE_NONE;
                return true;
        }
    }
}
