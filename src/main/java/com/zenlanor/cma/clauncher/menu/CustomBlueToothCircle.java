/*
 * Draws a blue filled circle with a fixed icon over it, sized to the view. Each constructor runs
 * initialize() to build the anti-aliased fill paint and load the icon drawable. setCircleColor
 * changes only the fill and requests a redraw.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenlanor.cma.clauncher.R;

public class CustomBlueToothCircle extends ImageView {

	private BitmapDrawable icon;
	private int color;
	private Paint circlePaint = null;
	private Paint overlayPaint;
	private int offset = 0;

	public CustomBlueToothCircle(Context context) {
		super(context);
		initialize();
	}

	public CustomBlueToothCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public CustomBlueToothCircle(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	/**
	 * Safe to call once any constructor has finished, since circlePaint is created there; the
	 * redraw picks up the new color.
	 */
	public final void setCircleColor(int newColor) {
		color = newColor;
		circlePaint.setColor(color);
		invalidate();
	}

	private void initialize() {
		color = Color.parseColor("#007aff");
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(color);
		circlePaint.setStyle(Paint.Style.FILL);
		icon = (BitmapDrawable) this.getResources().getDrawable(
				R.drawable.bluetooth_nomal);
		overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int wid = getWidth();
		final int hgt = getHeight();
		// The radius is half the width, so only a square view shows the full circle without
		// clipping; for example, 80 by 80 gives center (40, 40) and radius 40.
		canvas.drawCircle(wid / 2, hgt / 2, wid / 2, circlePaint);
		// The icon covers the full view bounds, drawn after the circle so it sits on top.
		icon.setBounds(0, 0, getWidth(), getHeight());
		icon.draw(canvas);
	}

}
