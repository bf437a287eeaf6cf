/*
 * Finishes a panel's fade-out. It calls the callback's onClose as the fade starts, then detaches
 * the panel from the drag layer, clears animating and calls reset(), so the panel stays closed.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

final class AnimatedPanelHideListener implements Animation.AnimationListener {
	/** {@link AnimatedPanel} holding this listener. */
	final AnimatedPanel	panel;

	AnimatedPanelHideListener(AnimatedPanel widgetPanel) {
		panel = widgetPanel;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		if (panel.callback != null) {
			panel.callback.onClose();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// Intentionally empty
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		panel.removeAllViews();
		DragLayer dragLayer = panel.launcher.getDragLayer();
		dragLayer.removeView(panel);
		panel.animating = false;
		panel.reset();
	}
}
