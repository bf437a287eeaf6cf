/*
 * Gesture listener that decides, on scroll events from SwitchScrollView, whether the current
 * gesture is vertical. It records that decision in the view's verticalScroll field and reports it
 * as the return value.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final SwitchScrollView scrollView;

	ScrollGestureListener(SwitchScrollView switchscrollview) {
		this.scrollView = switchscrollview;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// The test only runs while the flag is true, so once a scroll with distanceY 3 and
		// distanceX 8 sets it false, this listener never sets it back.
		if (this.scrollView.verticalScroll) {
			if (Math.abs(distanceY) >= Math.abs(distanceX))
				this.scrollView.verticalScroll = true;
			else
				this.scrollView.verticalScroll = false;
		}
		return this.scrollView.verticalScroll;
	}
}
