/*
 * ScrollView that passes every touch event to a GestureDetector wired to ScrollGestureListener
 * before normal dispatch. This lets the listener update verticalScroll for the current gesture.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SwitchScrollView extends ScrollView {

	private int lastScrollY = 0;

	int scrollThreshold = 10;

	private Handler handler = new Handler();

	private GestureDetector gestureDetector;

	/**
	 * Written by ScrollGestureListener during scrolling.
	 */
	boolean verticalScroll = true;

	public SwitchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(
				new ScrollGestureListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's return value is ignored, so it observes events but never consumes them.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

}
