/*
 * An ImageView that stretches its bitmap to fill the view on both axes, independently. It keeps
 * the bitmap's key points in srcPoints and their on-screen positions in dstPoints. setImageBitmap
 * scales them when the view is already laid out, and the first onDraw rescales them to the view's
 * size.
 */
package com.velmeRen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.widget.ImageView;

public class FullImageView extends ImageView {
	static final int ZOOM = 2;
	static final int DRAG = 1;
	static final int NONE = 0;
	static final int PAGE = 3;

	public FullImageView(Context context) {
		super(context);
		init();
	}

	public FullImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	Bitmap bm;

	/** * 调整图片的宽高始终保持占满IMAGEVIEW */
	private void resestScale1() {
		// dstPoints holds x,y pairs (0-1 top-left, 2-3 top-right, 4-5 bottom-left); e.g. drawn
		// 200x100 in a 400x300 view gives scaleX 2, scaleY 3.
		float width = dstPoints[2] - dstPoints[0];
		float height = dstPoints[5] - dstPoints[1];
		float scaleY = (this.getHeight()) / height;
		float scaleX = (this.getWidth()) / width;
		if (scaleX != 1.0f || scaleY != 1.0f) {
			Matrix resizem = new Matrix();
			resizem.set(getImageMatrix());
			resizem.postScale(scaleX, scaleY);
			resizem.mapPoints(dstPoints, srcPoints);
			setImageMatrix(resizem);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Six x,y pairs: four corners, the centre rounded down by integer division, then the
		// bottom-right again; a null bitmap throws here.
		srcPoints = new float[] { 0, 0, bm.getWidth(), 0,
				0, bm.getHeight(), bm.getWidth(), bm.getHeight(),
				bm.getWidth() / 2, bm.getHeight() / 2, bm.getWidth(),
				bm.getHeight() };
		dstPoints = srcPoints.clone();
		// Before layout the width is 0, so scaling is left to the first onDraw.
		if (this.getWidth() > 0) {
			Matrix m = getImageMatrix();
			m.reset();
			float scale1 = (float) this.getWidth() / (float) bm.getWidth();
			float scale2 = (float) this.getHeight() / (float) bm.getHeight();
			m.postScale(scale1, scale2);
			m.mapPoints(dstPoints, srcPoints);
			setImageMatrix(m);
		}
		this.bm = bm;
		super.setImageBitmap(bm);
	}

	float[] srcPoints;
	float[] dstPoints;
	Paint paint;
	GestureDetector detector;

	public float[] getDstPoints() {
		return dstPoints;
	}

	public float getStaticWidth() {
		return dstPoints[2] - dstPoints[0];
	}

	public float[] getSrcPoints() {
		return srcPoints;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// fstRun is never reset, so this rescale runs only on the first draw; later bitmaps rely
		// on setImageBitmap's scaling.
		if (fstRun == 0) {
			Log.v("ondraw", "run ....");
			fstRun = 1;
			resestScale1();
		}
	}

	int mode = NONE;

	PointF start = new PointF();
	PointF longClickStart = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	long startTime = 0;
	int fstRun = 0;
}
