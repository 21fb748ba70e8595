/*
 * Lets one finger drag an ImageView's picture and two fingers zoom it, by changing the view's
 * image matrix on every touch event. Each MOVE rebuilds matrix from savedMatrix, so offsets and
 * scales are measured from the gesture's start point or midpoint rather than added up. The view's
 * scale type must be MATRIX for the matrix to take effect.
 */
package com.velmeRen.util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片的多点触控：单指拖动，双指缩放（改变 ImageView 的图片矩阵）
 */
public class MulitPointTouchListener implements View.OnTouchListener {

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Masking drops the pointer index bits, so a second finger arrives as ACTION_POINTER_DOWN
		// whatever index it gets.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// starts from the matrix the view has now, which may be a new image's
			matrix.set(view.getImageMatrix());
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// With fingers 10 px apart or closer, the mode stays DRAG and no tiny divisor enters
			// the scale.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so the remaining finger cannot drag until a new
			// DOWN.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Example: fingers 100 px apart at the second touch and 150 px now give 1.5
					// times the saved matrix, centred on the first midpoint.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		view.setImageMatrix(matrix);
		return true;
	}

	private float spacing(MotionEvent event) {
		// Called only while two or more pointers are down: at ACTION_POINTER_DOWN and in ZOOM,
		// which any pointer-up leaves.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}
