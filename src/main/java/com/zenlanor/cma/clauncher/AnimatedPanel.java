/*
 * Shows an overlay panel in the launcher's drag layer. show() adds the callback's content view,
 * attaches the panel and fades it in; hide() either fades it out through AnimatedPanelHideListener
 * or detaches it at once. The animating flag makes show and hide do nothing while a fade runs, and
 * reset() sets closed, after which neither does anything again. The listeners call the callback's
 * onOpen when the fade-in starts and onClose as hiding begins.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public final class AnimatedPanel extends FrameLayout {

	public AnimatedPanel(Context context, PanelCallback callback) {
		super(context);
		// The context must be a Launcher or this cast throws ClassCastException; the launcher
		// supplies the drag layer the panel is attached to and the hidePopup call used on outside
		// touches.
		this.launcher = (Launcher) context;
		this.callback = callback;
		this.showAnimation = AnimationUtils
				.loadAnimation(context, android.R.anim.fade_in);
		this.hideAnimation = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_out);
		// setDuration makes both fades run for 250 ms instead of the loaded resource's duration.
		this.showAnimation.setDuration(250);
		this.hideAnimation.setDuration(250);
	}

	private Animation	hideAnimation;
	private Animation	showAnimation;
	/**
	 * Set only by reset() and never cleared, so a closed panel cannot be shown or hidden again.
	 */
	boolean				closed;
	/**
	 * True from the start of a fade until the matching listener's onAnimationEnd.
	 */
	boolean				animating;

	Launcher			launcher;
	PanelCallback		callback;

	public final void show() {
		if (!animating && !closed) {
			DragLayer dragLayer = launcher.getDragLayer();
			if (callback != null) {
				View panelView = callback.getContentView();
				if (panelView != null) {
					addView(panelView);

				}
			}
			dragLayer.addView(this);
			animating = true;
			showAnimation.setAnimationListener(new AnimatedPanelShowListener(
					this));
			startAnimation(showAnimation);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		boolean consumeEvent = false;
		// Only ACTION_DOWN is judged. A touch outside the touch area hides the popup when there is
		// no exclude area or when it lands inside the exclude area; outside both, it is only
		// consumed. Example: touch area 0,0 to 100,100 and no exclude area, a press at 150,50
		// calls hidePopup(true) and returns true. With neither area set, nothing is consumed.
		if (action == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			if (callback != null) {
				Rect touchArea = callback.getTouchArea();
				if (touchArea == null || !touchArea.contains(x, y)) {
					Rect exclude = callback.getExcludeArea();
					if (exclude == null) {
						if (touchArea != null && !touchArea.contains(x, y)) {
							launcher.hidePopup(true);
							consumeEvent = true;
						}

					} else {
						if (exclude.contains(x, y)) {
							launcher.hidePopup(true);
							consumeEvent = true;
						} else {
							if (touchArea != null && !touchArea.contains(x, y)) {
								consumeEvent = true;
							}
						}
					}

				}

			}
		}

		return consumeEvent;
	}

	/**
	 * Hides the panel.
	 * 
	 * @param isWaitingForDrop
	 *            {@code true} to fade the panel out, {@code false} to remove
	 *            it at once.
	 */
	public final void hide(boolean isWaitingForDrop) {
		if (!animating && !closed) {
			// The fade path leaves onClose, removal and reset() to AnimatedPanelHideListener; the
			// other path does the same steps in the same order right away.
			if (isWaitingForDrop) {
				animating = true;
				hideAnimation
						.setAnimationListener(new AnimatedPanelHideListener(
								this));
				startAnimation(hideAnimation);
			} else {
				if (callback != null) {
					callback.onClose();
				}

				removeAllViews();
				DragLayer dragLayer = launcher.getDragLayer();
				dragLayer.removeView(this);
				reset();
			}
		}
	}

	/** Drops the animations and the callback and marks this panel closed. */
	final void reset() {
		showAnimation = null;
		hideAnimation = null;
		callback = null;
		closed = true;
	}
}
