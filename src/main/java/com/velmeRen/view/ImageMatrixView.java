/*
 * Shows a bitmap through an image matrix that one finger drags and two fingers pinch-zoom, and
 * turns gestures into numbered messages for the handler given by setHandler. srcPoints holds fixed
 * points in bitmap coordinates, and dstPoints holds the same points after the current matrix.
 * Every matrix change in this class remaps dstPoints, and the bounds, scale and snap-back helpers
 * read only dstPoints. onTouchEvent picks a mode when the first finger lands, applies moves, and
 * snaps the image back on release. It then passes each event to a GestureDetector, whose tap
 * callbacks post further messages.
 */
package com.velmeRen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageMatrixView extends ImageView implements GestureDetector.OnGestureListener{
	private Handler handler;
	Bitmap bm;
	float[] srcPoints,dstPoints;
	Paint paint;
	/**
	 * Touch modes: DRAG moves the image, ZOOM pinches it, PAGE treats a horizontal swipe as a page
	 * turn, and NONE lies between gestures.
	 */
	static final int NONE = 0, DRAG = 1, ZOOM = 2,PAGE=3;
	int mode = NONE;

	/**
	 * start is the finger position at the last applied move, so each move translates only by the
	 * delta since then. longClickStart stays at the down point and measures total travel for the
	 * long-press and swipe checks.
	 */
	PointF start = new PointF();
	PointF longClickStart=new PointF();
	/**
	 * mid is the pinch pivot, fixed when the second finger lands; oldDist is the finger spacing at
	 * the last applied scale step.
	 */
	PointF mid = new PointF();
	float oldDist = 1f;
	/**
	 * Time of the first finger down, used to tell a held press of over 500 ms from a drag.
	 */
	long startTime=0L;
	/**
	 * Set to 1 after the first onDraw, so the fill-view scaling in resestScale1 runs only once.
	 */
	int fstRun=0;
	GestureDetector detector;	

	public ImageMatrixView(Context context) {
		super(context);
		this.init();
	}

	public ImageMatrixView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	private void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		
	
		this.setBackgroundColor(Color.BLACK);
		// The view itself takes the detector's plain callbacks; onDown returns true so the
		// detector keeps tracking the gesture and its double-tap checks can fire.
		detector = new GestureDetector(this);
		detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener(){

			@Override
			public boolean onDoubleTap(MotionEvent event) {
				// A double tap undoes any drag or zoom: the matrix is reset and scaled per axis so
				// the bitmap fills the view. For example, a 400x600 bitmap in an 800x1200 view
				// gets scale 2 on both axes. Message 6 is sent whenever a bitmap is set, even if
				// the view has no width yet.
				if (dstPoints != null && srcPoints != null && bm != null) {
					Log.d("double click", "--");
					if (getWidth() > 0) {
						Matrix matrix = getImageMatrix();
						matrix.reset();
						float x = ((float) ImageMatrixView.this.getWidth())
								/ bm.getWidth();
						float y = ((float) ImageMatrixView.this.getHeight())
								/ bm.getHeight();
						matrix.postScale(x, y);
						matrix.mapPoints(dstPoints, srcPoints);
						setImageMatrix(matrix);
						invalidate();
						mode = NONE;
					}
					Message message=new Message();
					message.what=6;
					handler.sendMessage(message);
				}
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent event) {
				// Any double tap stops MySpinner's auto-play loop by clearing the flag they share.
				MySpinner.flag=false;
				return false;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent event) {
				Log.d("single click","--");
				// A single tap that no second tap follows posts message 5.
				Message message=new Message();
				message.what=5;
				handler.sendMessage(message);
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer-index bits, so secondary-finger down and up events match their
		// constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startTime=System.currentTimeMillis();
			start.set(event.getX(), event.getY());
			longClickStart.set(event.getX(), event.getY());
			// checkScale is view height over displayed height, so 0.98 or more means the image is
			// at most about as tall as the view, and a swipe then turns pages instead of dragging.
			// For example, a 1000 px tall image in an 800 px view gives 0.8 and selects DRAG.
			if(this.checkScale()>=0.98){
				mode=PAGE;
			}else{
				mode = DRAG;
			}
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch starts only when the fingers are more than 10 px apart, which keeps oldDist,
			// the divisor of the later scale ratio, away from zero.
			oldDist = spacing(event);
			if (oldDist > 10f) {
				midPoint(mid, event);
				mode = ZOOM;
			}

			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// Releasing after a drag or pinch snaps the image back to cover the view. A pinch is
			// rescaled first, because moving alone cannot fill the view with a shrunken image.
			if (mode == DRAG) {
				this.resetLocation();
			} else if (mode == ZOOM) {
				this.resestScale();
				this.resetLocation();
			}else if(mode==PAGE&&(event.getAction() & MotionEvent.ACTION_MASK)==MotionEvent.ACTION_UP){
				// 只在最后一个手指抬起时翻页
				if((event.getX()-longClickStart.x)>100){
					// Net horizontal travel from the down point decides. More than 100 px right
					// sends 2 here, more than 100 px left sends 1 below, and a shorter swipe sends
					// nothing.
					Message message=new Message();
					message.what=2;
					handler.sendMessage(message);
					mode=NONE;
				}else if((event.getX()-longClickStart.x)<-100){
					Message message=new Message();
					message.what=1;
					handler.sendMessage(message);
					mode=NONE;
				}
			}
			// Every up event ends the gesture, so lifting one of two fingers also leaves ZOOM.
			// Moves of the remaining finger then do nothing until a new down.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dstPoints != null && srcPoints != null) {
				if (mode == DRAG) {
					Matrix matrix = new Matrix();
					matrix.set(getImageMatrix());
					// Once the finger has stayed within 10 px of the down point for over 500 ms,
					// the image is held still; before that, even small moves translate it.
					if(isLongClick(event.getX()-longClickStart.x, event.getY()-longClickStart.y)&&(System.currentTimeMillis()-startTime)>500){
						//长按时不拖动
						invalidate();
					}else{
						matrix.postTranslate(event.getX() - start.x, event.getY()
								- start.y);
						start.set(event.getX(), event.getY());
					}
					// dstPoints is remapped after every change because the snap-back and scale
					// checks read it, not the matrix.
					matrix.mapPoints(dstPoints, srcPoints);
					setImageMatrix(matrix);
					
				} else if (mode == ZOOM) {
					Matrix matrix = new Matrix();
					matrix.set(getImageMatrix());
					float newDist = spacing(event);
					if (newDist > 10f) {
						// The scale is the spacing ratio since the last step, applied around mid.
						// For example, fingers going from 100 to 150 px apart zoom by 1.5, and the
						// next step compares against 150.
						float scale = newDist / oldDist;
						matrix.postScale(scale, scale, mid.x, mid.y);
						oldDist = newDist;
					}
					matrix.mapPoints(dstPoints, srcPoints);
					setImageMatrix(matrix); // display the transformation on
											// screen
				}
			}
			break;
		}
		// The detector sees every event after the handling above, and its result is what this view
		// returns.
		return this.detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	/**
	 * 判断是否是长按操作
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isLongClick(float x,float y){
		// Both offsets must be strictly under 10 px to count as staying put; the caller adds the
		// time check.
		if(Math.abs(x)<10&&Math.abs(y)<10){
			return true;
		}
		return false;
	}
	/**
	 * 恢复缩放
	 */
	private void resestScale() {
		//调整缩放
		if(dstPoints!=null&&this.isOutOfBounds()){
			// Displayed size from the mapped corners: top-right minus top-left x, and bottom-left
			// minus top-left y.
			float width=dstPoints[2]-dstPoints[0];
			float height=dstPoints[5]-dstPoints[1];
			float imageSR=width/height;
			float screenSR=((float)this.getWidth())/this.getHeight();
			float x=1;
			float y=1;
			// An image relatively wider than the view is scaled so its height fills the view.
			// Otherwise a short width is filled first, then a short height. For example, in a
			// 480x800 view an image shown at 240x400 has equal ratios and width 240 < 480, so it
			// is scaled by 2 to 480x800.
			if(imageSR>screenSR){
				y=this.getHeight()/height;
				x=y;
			}else{
				if(width<this.getWidth()){
					x=this.getWidth()/width;
					y=x;
				}else if(height<this.getHeight()){
					y=this.getHeight()/height;
					x=y;
				}
			}
			if(!(x==1&&y==1)){
				Matrix matrix=new Matrix();
				matrix.set(this.getImageMatrix());
				// postScale without a pivot scales about the view origin, which can shift the
				// image; the caller runs resetLocation afterwards.
				matrix.postScale(x, y);
				matrix.mapPoints(dstPoints, srcPoints);
				this.setImageMatrix(matrix);
			}
		}
	}
	/**
	 * 满屏显示
	 */
	private void resestScale1(){
		//调整缩放
		if(dstPoints!=null){
			float width=dstPoints[2]-dstPoints[0];
			float height=dstPoints[5]-dstPoints[1];
			// Each axis is scaled on its own, so the displayed image matches the view size exactly
			// regardless of aspect ratio.
			float y=this.getHeight()/height;
			float x=this.getWidth()/width;
			if(!(x==1&&y==1)){
				Matrix matrix=new Matrix();
				matrix.set(this.getImageMatrix());
				matrix.postScale(x, y);
				matrix.mapPoints(dstPoints, srcPoints);
				this.setImageMatrix(matrix);
			}
		}
	}
	/**
	 * 检查缩放定位
	 * @return
	 */
	private float checkScale(){
		// With no bitmap this returns 1, which onTouchEvent treats as page mode.
		if(dstPoints==null){
			return 1;
		}
		float height=dstPoints[5]-dstPoints[1];
		// Example: an 800 px view with the image shown 400 px high gives 2.0.
		return this.getHeight()/height;
	}
	/**
	 * 判断是否越界
	 * 
	 * @return
	 */
	private boolean isOutOfBounds() {
		boolean isOutOfBounds = false;
		// True when any image edge lies inside the view, leaving part of it uncovered: left or top
		// edge above 0, or right or bottom edge short of the view's width or height.
		if (dstPoints[0] > 0 || dstPoints[4] > 0) {
			isOutOfBounds = true;
		} else if (dstPoints[2] < this.getWidth()
				|| dstPoints[6] < this.getWidth()) {
			isOutOfBounds = true;
		} else if (dstPoints[1] > 0 || dstPoints[3] > 0) {
			isOutOfBounds = true;
		} else if (dstPoints[5] < this.getHeight()
				|| dstPoints[7] < this.getHeight()) {
			isOutOfBounds = true;
		}
		return isOutOfBounds;
	}

	/**
	 * 复位
	 */
	private void resetLocation() {
		if (dstPoints != null) {
			float x = 0;
			float y = 0;
			// Each axis gets one shift that moves an uncovered edge back to the view border; a
			// left edge at 30 gives x = -30. When both edges on an axis are inside, the later
			// check wins and aligns the right or bottom edge.
			if (dstPoints[0] > 0 || dstPoints[4] > 0) {
				x = 0 - dstPoints[0];
			}
			if (dstPoints[2] < this.getWidth()
					|| dstPoints[6] < this.getWidth()) {
				x =this.getWidth() - dstPoints[2];
			}
			if (dstPoints[1] > 0 || dstPoints[3] > 0) {
				y = 0 - dstPoints[1];
			}
			if (dstPoints[5] < this.getHeight() || dstPoints[7] < this.getHeight()) {
				y =this.getHeight() - dstPoints[5];
			}
			if (!(x == 0 && y == 0)) {
				Matrix matrix = new Matrix();
				matrix.set(this.getImageMatrix());
				matrix.postTranslate(x, y);
				matrix.mapPoints(dstPoints, srcPoints);
				setImageMatrix(matrix); 
			}
		}
	}

	/**
	 * Only pointers 0 and 1 are used, so a third finger affects neither the pivot nor the spacing.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			// Corners in bitmap coordinates at indices 0-7 (top-left, top-right, bottom-left,
			// bottom-right), then the centre and the bottom-right corner again. dstPoints starts
			// as a copy, so it holds values even before layout.
			srcPoints = new float[] { 0, 0, bitmap.getWidth(), 0, 0,
					bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight(),
					bitmap.getWidth() / 2, bitmap.getHeight() / 2,
					bitmap.getWidth(), bitmap.getHeight() };
			dstPoints = srcPoints.clone();
			// With zero width no matrix is set here, and the first onDraw stretches the image
			// through resestScale1.
			if (this.getWidth() > 0) {
				Matrix matrix = this.getImageMatrix();
				matrix.reset();
				float x = ((float) this.getWidth()) / bitmap.getWidth();
				float y = ((float) this.getHeight()) / bitmap.getHeight();
				matrix.postScale(x, y);
				matrix.mapPoints(dstPoints, srcPoints);
				this.setImageMatrix(matrix);
			}
		}
		this.bm = bitmap;
		super.setImageBitmap(bitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.fstRun==0){
			Log.v("ondraw", "run ....");
			fstRun=1;
			this.resestScale1();
		}
	}



	/**
	 * Returns the live array, so callers see later remappings.
	 */
	public float[] getDstPoints() {
		return dstPoints;
	}
	
	/**
	 * Current displayed width in view pixels; a bitmap must already have been set.
	 */
	public float getStaticWidth(){
		return dstPoints[2]-dstPoints[0];
	}

	public float[] getSrcPoints() {
		return srcPoints;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}



}
