/*
 * A cell layout page that draws a centred add marker over itself and records where each touch
 * starts, but only while Launcher.sAddingItem is set. Its click listener is an
 * AddCellClickListener. isTouchOnMarker tests a point against the marker bounds, and
 * refreshAddScreen clears CellLayout.addingScreen, then lays out and redraws the workspace.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AddCellLayout extends CellLayout {

	Bitmap markerBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.widget_add_marker);

	// whether the point lies within the centred add marker
	static boolean isTouchOnMarker(AddCellLayout layout, float x, float y) {
		// Bounds are inclusive and use integer halves: a 720px wide page with a 96px marker
		// accepts x from 312 to 408.
		return x >= layout.getWidth() / 2 - layout.markerBitmap.getWidth() / 2
				&& x <= layout.getWidth() / 2 + layout.markerBitmap.getWidth() / 2
				&& y >= layout.getHeight() / 2 - layout.markerBitmap.getHeight() / 2
				&& y <= layout.getHeight() / 2 + layout.markerBitmap.getHeight() / 2;
	}

	/**
	 * A page has been added from the add page: the adding is over and the workspace lays its
	 * pages out and draws them again.
	 */
	static void refreshAddScreen(Workspace workspace) {
		CellLayout.addingScreen = false;
		workspace.requestLayout();
		workspace.invalidate();
	}

	public AddCellLayout(Context context) {
		super(context);
	}

	public AddCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Of the three constructors, only this one swaps in the edit-mode cell background and drops
	 * the drop indicator.
	 */
	public AddCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundDrawable = context.getResources().getDrawable(
				R.drawable.workspace_cell_bg_edit_normal);
		backgroundDrawable.setFilterBitmap(true);
		dropIndicator = null;
	}

	float touchX;
	float touchY;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN positions are kept, and only in adding mode; the event still goes on to
		// CellLayout.
		if (Launcher.sAddingItem) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				touchX = ev.getX();
				touchY = ev.getY();
			}
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (Launcher.sAddingItem) {
			int width = markerBitmap.getWidth();
			int left = (getWidth() - width) / 2;
			int top = (getHeight() - width) / 2;
			paint.setAntiAlias(true);
			canvas.drawBitmap(markerBitmap, left, top, paint);
		}
	}

	@Override
	public final void enableClickListener() {
		setOnClickListener(new AddCellClickListener(this));
	}
}
