package com.zenlanor.cma.clauncher.menu;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

/**
 * Lets the whole row around a slider drive it: a touch on the row is moved into the slider's
 * coordinates (its height centre, the x clamped to its width) and handed to the slider.
 */
final class SeekBarTouchListener implements View.OnTouchListener {
	final SettingsShortcutMenu menu;
	private final SeekBar seekBar;

	SeekBarTouchListener(SettingsShortcutMenu menu, SeekBar seekBar) {
		this.menu = menu;
		this.seekBar = seekBar;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		Rect bounds = new Rect();
		seekBar.getHitRect(bounds);
		// Both the hit rect and the event x are taken in the same parent frame, so the row must be
		// the slider's parent.
		float x = event.getX() - bounds.left;
		if (x < 0) {
			x = 0;
		} else if (x > bounds.width()) {
			x = bounds.width();
		}
		// y is fixed at the middle, so a touch above or below still lands on the track. A touch at
		// x=-20 becomes x=0.
		MotionEvent moved = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
				event.getAction(), x, bounds.height() / 2f, event.getMetaState());
		boolean handled = seekBar.onTouchEvent(moved);
		// obtain took an event from the pool, so it is returned once the slider has handled it.
		moved.recycle();
		return handled;
	}
}
