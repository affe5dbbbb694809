/*
 * Draws one bitmap through a Matrix that maps bitmap coordinates onto the view, and changes that
 * matrix as the user touches it. Corner positions are always recomputed from the matrix, so
 * drawing, hit tests and the scale-rotate centre all follow every drag, scale and rotation. A
 * touch that starts on a handle or on the image is claimed, along with the rest of its gesture;
 * other touches return false. Removal, selection and bringing to front are reported to an
 * OperationListener, which must be set before the image or a handle is touched.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image laid over the canvas that can be moved, scaled, rotated and removed. While in edit
 * mode it shows a border and three handles: delete at the top left, bring to front at the top
 * right, scale and rotate at the bottom right. Touches outside its image pass to the views below.
 */
public class StickerView extends View {

    /**
     * The gesture is chosen on ACTION_DOWN and kept until any action other than a move arrives.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    public interface OperationListener {
        void onRemove();

        void onSelect(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp, used both as the drawn circle and as the touch area of each handle.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private int mode = NONE;
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        center();
        invalidate();
    }

    /**
     * Places the image in the middle of the view, at its own size.
     */
    private void center() {
        // Skipped before layout, when the width is 0; onSizeChanged calls this again once the size
        // is known. For example, a 600x400 view and a 200x100 bitmap give a translation of (200,
        // 150).
        if (bitmap != null && getWidth() > 0) {
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Any size change replaces the whole matrix with the centring translation, so earlier
        // moves, scales and rotations are dropped.
        center();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Corners of the image on screen: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        // Indices 0-1, 2-3 and 4-5 are the centres of the delete, front and scale-rotate handles,
        // as used by onDraw and onTouchEvent.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[4], c[5],
                    c[4], c[5], c[6], c[7], c[6], c[7], c[0], c[1]}, borderPaint);
            drawHandle(canvas, c[0], c[1], Color.RED);
            drawHandle(canvas, c[2], c[3], Color.BLUE);
            drawHandle(canvas, c[4], c[5], Color.GREEN);
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
    }

    private boolean onHandle(float handleX, float handleY, float x, float y) {
        return Math.hypot(handleX - x, handleY - y) <= handleRadius;
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap space, so the bounds test works for any rotation or
        // scale.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles are tested in the order delete, front, scale, and only in edit mode;
                // where handles overlap on a small image, the first match wins.
                if (inEdit && onHandle(c[0], c[1], x, y)) {
                    operationListener.onRemove();
                    return true;
                }
                if (inEdit && onHandle(c[2], c[3], x, y)) {
                    // View.bringToFront moves this view to the last place among its parent's
                    // children, so it is drawn above the others.
                    bringToFront();
                    operationListener.onBringToFront(this);
                    return true;
                }
                if (inEdit && onHandle(c[4], c[5], x, y)) {
                    mode = SCALE_ROTATE;
                } else if (onImage(x, y)) {
                    mode = DRAG;
                    operationListener.onSelect(this);
                } else {
                    // Returning false lets the views below handle this touch and the rest of its
                    // gesture.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    float[] corner = corners();
                    // The midpoint of the top-left and bottom-right corners, which stays the image
                    // centre under any scale and rotation.
                    float centerX = (corner[0] + corner[4]) / 2;
                    float centerY = (corner[1] + corner[5]) / 2;
                    // The ratio of the finger's distance from the centre now to its distance at
                    // the last event; moving from 100 px to 150 px away scales by 1.5.
                    float scale = (float) (Math.hypot(x - centerX, y - centerY) / Math.hypot(lastX - centerX, lastY - centerY));
                    // The angle swept around the centre since the last event; with y pointing
                    // down, a sweep from 0 to 90 degrees turns the image a quarter turn clockwise
                    // on screen.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX) - Math.atan2(lastY - centerY, lastX - centerX));
                    matrix.postScale(scale, scale, centerX, centerY);
                    matrix.postRotate(degrees, centerX, centerY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and pointer events end the gesture; later moves do nothing until a
                // new down.
                mode = NONE;
                return true;
        }
    }
}
