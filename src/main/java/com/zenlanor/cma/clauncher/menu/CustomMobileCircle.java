/*
 * A circular button view: initialize() sets a green default fill, builds the fill paint and loads
 * the button image twice, once as a decoded Bitmap kept in the package-visible field and once as
 * the drawable that is painted. On each draw the circle is filled first, then the drawable is
 * stretched over the whole view. setCircleColor recolors the circle and triggers a redraw.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenlanor.cma.clauncher.R;

public class CustomMobileCircle extends ImageView {

	private BitmapDrawable icon;
	private int color;
	private Paint circlePaint = null;
	private Paint overlayPaint;
	private int offset = 0;
	Bitmap bitmap;

	public CustomMobileCircle(Context context) {
		super(context);
		initialize();
	}

	public CustomMobileCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public CustomMobileCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	/**
	 * circlePaint is never null here because each constructor runs initialize() first.
	 */
	public final void setCircleColor(int newColor) {
		color = newColor;
		circlePaint.setColor(color);
		invalidate();
	}

	private void initialize() {
		color = Color.parseColor("#4cd964");
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tile_button_normal_light);
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(color);
		circlePaint.setStyle(Paint.Style.FILL);
		icon = (BitmapDrawable) this.getResources().getDrawable(
				R.drawable.tile_button_normal_light);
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
		// Integer halves of the width set both the center and the radius: a 99-pixel-wide view
		// gets center x 49 and radius 49.
		canvas.drawCircle(wid / 2, hgt / 2, wid / 2, circlePaint);
		// Setting bounds on every draw keeps the image matched to the current size.
		icon.setBounds(0, 0, getWidth(), getHeight());
		icon.draw(canvas);
	}

}
