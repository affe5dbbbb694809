/*
 * Turns touches on a photo slot into an image matrix. One finger pans once it passes the touch
 * slop, and a second finger zooms around the point midway between the first two fingers. Each move
 * rebuilds the matrix from the snapshot taken when the gesture began, so offsets are totals rather
 * than summed steps. The matrix lasts between gestures and is applied to the slot only once it
 * actually changes. A tap instead calls back into the EditFrameActivity that the context must be.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove.util;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.evrivo.photoframes.PhotoFramesRomanticLove.EditFrameActivity;
import com.evrivo.photoframes.PhotoFramesRomanticLove.R;

/**
 * Lets the user move a photo in its slot with one finger and zoom it with two. A tap that does
 * not move selects the slot through the editor's selectPhoto1 or selectPhoto2.
 */
public class TouchListener implements View.OnTouchListener {

    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private final Context context;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final int touchSlop;
    private int mode = NONE;
    private boolean moved;
    private float startX, startY, startDistance, midX, midY;

    public TouchListener(Context context) {
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The first move starts from what the slot shows, e.g. its centre crop.
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(imageView.getImageMatrix());
                }
                savedMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                mode = DRAG;
                moved = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                savedMatrix.set(matrix);
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                mode = ZOOM;
                // Marks the gesture as moved, so lifting the fingers afterwards is never taken as
                // a tap.
                moved = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - startX;
                float dy = event.getY() - startY;
                // Once past the slop, the drag follows even small moves; before that, a jitter of
                // a few pixels still counts as a tap.
                if (mode == DRAG && (moved || Math.hypot(dx, dy) > touchSlop)) {
                    moved = true;
                    matrix.set(savedMatrix);
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM && event.getPointerCount() > 1 && startDistance > 0) {
                    // For example, fingers 100 px apart at the start and 150 px apart now give
                    // 1.5, applied to the saved matrix rather than the current one.
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                } else {
                    return true;
                }
                // setImageMatrix only affects drawing in MATRIX mode; the slot then stays in that
                // mode, so later gestures continue from this matrix.
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (view.getId() == R.id.ivPhto) {
                        ((EditFrameActivity) context).selectPhoto1();
                    } else {
                        ((EditFrameActivity) context).selectPhoto2();
                    }
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger does nothing until a new gesture starts.
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
