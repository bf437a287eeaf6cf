/*
 * A seek bar that runs from bottom to top. onDraw rotates the canvas so the superclass's
 * horizontal track appears vertical, and onSizeChanged hands the superclass swapped width and
 * height. Touches map y positions to progress, and D-pad keys are remapped to their horizontal
 * equivalents. Every progress change, from touch or from code, is forwarded to an optional
 * ProgressListener along with the pressed state.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

/**
 * 垂直的SeekBar
 */
public class VerticalSeekBar extends AbsSeekBar {
	private ProgressListener listener;
	private Drawable thumb;
	private int width;
	private int height;

	private boolean userDriven = true;

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Padding is cleared so the touch math in setProgressFromTouch spans the full height.
		this.setPadding(0, 0, 0, 0);
	}

	public final void setProgressListener(ProgressListener l) {
		this.listener = l;
	}

	@Override
	protected void onDraw(Canvas c) {
		// 将坐标系逆时针旋转90度
		c.rotate(-90);
		// 将旋转后的视图移动回可视区域
		c.translate(-height, 0);
		// With both steps applied, drawing x of 0 lands at the bottom edge and x equal to the
		// height at the top, so low progress draws near the bottom.
		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Takes the offered sizes as they are, whatever the spec mode.
		height = MeasureSpec.getSize(heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void setThumb(Drawable thumb) {
		this.thumb = thumb;
		super.setThumb(thumb);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swapping w and h makes the superclass lay out its track along the view's height,
		// matching the rotated drawing.
		super.onSizeChanged(h, w, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.setPressed(true);
			this.setProgressFromTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			this.setProgressFromTouch(event);
			// 表示该控件不需要父控件拦截对应的事件
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Up records the final position while still pressed, then falls through to cancel to
			// release the pressed state.
			this.setProgressFromTouch(event);
		case MotionEvent.ACTION_CANCEL:
			this.setPressed(false);
			break;
		}
		return true;
	}

	private void setProgressFromTouch(MotionEvent event) {
		int height = this.getHeight();
		int available = height - this.getPaddingBottom() - this.getPaddingTop();

		int y = (int) event.getY();
		float progress = 0;
		// Example with zero padding, height 200 and max 100: y of 50 gives 0.25 and progress 75. A
		// touch below the bottom gives 0, and one above the top gives max.
		if (y > height - this.getPaddingBottom()) {
			progress = 1.0f;
		} else if (y < this.getPaddingTop()) {
			progress = 0.0f;
		} else {
			progress = (float) y / available;
		}
		setProgress((int) ((1.0f - progress) * getMax()));
		this.userDriven = false;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Re-running the swapped size pass moves the thumb to the new value. The listener's
		// fromUser flag is isPressed(), which is true only between a touch down and its up or
		// cancel.
		this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
		if (this.listener != null)
			this.listener.onProgressChanged(progress, isPressed());
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatchKeyEvent = false;
		// Only key-down events are remapped and redispatched, while other actions return false; up
		// and down become right and left so that up raises progress on the rotated bar.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = 0;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				keyCode = KeyEvent.KEYCODE_DPAD_UP;
				break;
			default:
				keyCode = event.getKeyCode();
			}
			KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
			dispatchKeyEvent = keyEvent.dispatch(this);
		}
		return dispatchKeyEvent;
	}
}
