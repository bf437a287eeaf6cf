/*
 * Concrete cell layout helper whose draw, view-removal and detach hooks pass straight to
 * CellLayoutHelper; its one addition is that applying a theme also queues a fresh layout and
 * redraw.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;

public final class DefaultCellLayoutHelper extends CellLayoutHelper {
	
	public DefaultCellLayoutHelper(Context cxt) {
		super(cxt);
	}
	
	protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}
	
	@Override
	public final void onViewRemoved(View child) {
		super.onViewRemoved(child);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public final void applyTheme(MainThreadPoster look, IconRequest canvasDrawer) {
		super.applyTheme(look, canvasDrawer);
		// Posted rather than run inline, so requestLayout and invalidate run as a separate task
		// through the poster once super.applyTheme has returned.
		look.post(new LayoutRefreshTask(this));
	}
}
