/*
 * Gives an ImageView a pressed look: it paints the view's current drawable into a bitmap, fills
 * that bitmap's opaque pixels with one highlight color, and installs a state list that shows it
 * when pressed or focused.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.zenlanor.cma.clauncher.util.AnimationLock;

public final class PressedIconStateHelper {
	private final Canvas canvas;
	private int highlightColor;
	/**
	 * Set by the first applyPressedState on a non-null view; later calls do nothing, even for a
	 * different view.
	 */
	private boolean applied;
	
	public PressedIconStateHelper(Context context) {
		applied = false;
		canvas = new Canvas();
		highlightColor = context.getResources().getColor(R.color.default_background_holo_light);
	}
	
	final void applyPressedState(ImageView imgView) {
		if ((applied) || (imgView == null)) {
			return;
		}
		applied = true;
		Bitmap pressedBitmap = createPressedBitmap(imgView, canvas);
		BitmapIconDrawable pressedDrawable = new BitmapIconDrawable(pressedBitmap);  //将bmp转换成Drawable
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
		states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
		// The empty state set matches any state, so it must be added last or it would hide the
		// pressed and focused entries.
		states.addState(new int[0], imgView.getDrawable());
		imgView.setImageDrawable(states);  //设置按压样式
	}
	
	/**
	 * 创建图标按压时效果图片
	 * 图片样式为在图标原有图片上绘制2131427485指定的颜色
	 */
	private Bitmap createPressedBitmap(ImageView icon, Canvas c) {
		// The view must have a nonzero size, because createBitmap rejects zero dimensions and this
		// call is outside the try.
		Bitmap bmp = Bitmap.createBitmap(icon.getWidth() + 0, icon.getHeight() + 0, Bitmap.Config.ARGB_8888);
		try {
			c.setBitmap(bmp);
			c.save();
			icon.getDrawable().draw(c);
			c.restore();
			// SRC_IN keeps the drawn alpha but replaces the color, so transparent areas stay
			// clear.
			c.drawColor(highlightColor, PorterDuff.Mode.SRC_IN);
			if(AnimationLock.canClearCanvasBitmap()) {
				c.setBitmap(null);
			} else {
				c.setBitmap(BitmapUtils.getEmptyBitmap());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}
}
