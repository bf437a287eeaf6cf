/*
 * Text view that paints only the bitmap of a linked PagedViewIcon, centered between its compound
 * paddings.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public final class PagedViewIconLabel extends TextView {
	PagedViewIcon icon;
	Paint paint;

	public PagedViewIconLabel(Context context, PagedViewIcon icon) {
		super(context);
		this.icon = icon;
		paint = new Paint();
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		Bitmap iconBitmap = icon.getIconBitmap();
		if (iconBitmap != null) {
			int scrollX = getScrollX();
			int compoundPaddingLeft = getCompoundPaddingLeft();
			int compoundPaddingRight = getCompoundPaddingRight();
			// super.onDraw is not called, so no text is drawn; left is scrollX + left padding +
			// half the spare width, e.g. width 100, paddings 10 and 10, bitmap 48 gives scrollX +
			// 31.
			canvas.drawBitmap(iconBitmap, scrollX + compoundPaddingLeft + 
					(getWidth() - compoundPaddingRight - 
							compoundPaddingLeft - iconBitmap.getWidth()) / 2, 
					icon.getPaddingTop(), paint);
		} 
	}
}
