/*
 * Shows the floating copy of a dragged item inside the drag layer. It copies the top-left region
 * of the given bitmap and measures itself to that size. show adds it at the touch point minus the
 * registration point and starts a short slide, and move repositions it as the finger moves.
 * SlideUpdateListener accumulates the slide into offsetX and offsetY, which move keeps adding so
 * the slide is not lost.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zenlanor.cma.clauncher.util.AnimationLock;

public final class DragView
		extends View {

	private Bitmap bitmap;

	private Point dragOffset = null;

	private Rect dragRegion = null;

	DragLayer.LayoutParams layoutParams;

	private int registrationX;

	private int registrationY;

	DragLayer dragLayer;

	private boolean drawn = false;

	private Paint paint;

	/**
	 * Slide offset accumulated by SlideUpdateListener; move adds it, truncated to int, to every
	 * new position.
	 */
	float offsetX;

	float offsetY;

	com.nineoldandroids.animation.ValueAnimator slideAnimator;

	/**
	 * @param bitmap
	 *            拖动时候的图片
	 * @param registrationX
	 *            点击的第一个x坐标
	 * @param registrationY
	 *            点击的第一个Y坐标
	 * @param i
	 *            截取图片的宽
	 * @param j
	 *            截取图片的高
	 */
	public DragView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY, int i, int j) {
		super(launcher);
		dragLayer = launcher.getDragLayer();
		this.offsetX = 0.0F;
		this.offsetY = 0.0F;
		Resources resources = getResources();
		resources.getInteger(2131558418);
		// The slide distance in pixels, which SlideUpdateListener reaches when the animated value
		// hits 1.
		int slideX = resources.getDimensionPixelSize(2131165582);
		int slideY = resources.getDimensionPixelSize(2131165583);
		slideAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0F, 1.0F);
		slideAnimator.setDuration(110L);
		slideAnimator.setInterpolator(new DecelerateInterpolator(2.5F));
		slideAnimator.addUpdateListener(new SlideUpdateListener(this, slideX, slideY));
		// Keeps only the i by j area from the top-left of the source bitmap, with filtering on.
		this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, i, j, null, true);
		dragRegion = new Rect(0, 0, i, j);
		this.registrationX = registrationX;
		this.registrationY = registrationY;
		// An UNSPECIFIED spec of size 0; onMeasure ignores the specs, so the view always measures
		// to the bitmap's size.
		int k = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
		measure(k, k);
	}

	public final void setDragOffset(Point dragoffset) {
		this.dragOffset = dragoffset;
	}

	public final Point getDragOffset() {
		return this.dragOffset;
	}

	public final void setDragRegion(Rect rect) {
		this.dragRegion = rect;
	}

	public final Rect getDragRegion() {
		return this.dragRegion;
	}

	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	protected final void onDraw(Canvas canvas) {
		// Set on the first draw so callers can tell the view has reached the screen.
		drawn = true;
		canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
	}

	public final boolean isDrawn() {
		return drawn;
	}

	@TargetApi(11)
	public final void setAlpha(float alpha) {
		if (AnimationLock.isHoneycombOrLater()) {
			super.setAlpha(alpha);
		}
		if (paint == null) {
			paint = new Paint();
		}
		// For example, alpha 0.5 gives a paint alpha of (int) 127.5 = 127. The paint is made
		// lazily, so draws before the first call use a null paint.
		paint.setAlpha((int) (255F * alpha));
		invalidate();
	}

	/**
	 * Must run before move, because move writes into the layoutParams created here; touch (300,
	 * 400) with registration (20, 30) places the view at (280, 370).
	 */
	public final void show(int x, int y) {
		dragLayer.addView(this);
		DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
		lp.width = bitmap.getWidth();
		lp.height = bitmap.getHeight();
		lp.x = x - registrationX;
		lp.y = y - registrationY;
		lp.customPosition = true;
		setLayoutParams(lp);
		layoutParams = lp;
		slideAnimator.start();
	}

	final void move(int x, int y) {
		// The registration point stays under the finger, shifted by the slide offset so far.
		layoutParams.x = x - registrationX + (int) offsetX;
		layoutParams.y = y - registrationY + (int) offsetY;
		dragLayer.requestLayout();
	}
}
