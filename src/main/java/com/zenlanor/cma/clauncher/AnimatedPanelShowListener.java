package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

/**
 * Calls onOpen when the fade-in starts and clears the panel's animating flag when it ends.
 */
final class AnimatedPanelShowListener implements Animation.AnimationListener {

	/** {@link AnimatedPanel} holding this listener. */
	final AnimatedPanel	panel;

	/**
	 * Creates a new AnimatedPanelShowListener.
	 * 
	 * @param widgetPanel
	 *            The {@code AnimatedPanel} to which this listener is
	 *            registered.
	 */
	AnimatedPanelShowListener(AnimatedPanel widgetPanel) {
		panel = widgetPanel;
	}

	/** {@inheritDoc} */
	@Override
	public final void onAnimationStart(Animation animation) {
		if (panel.callback != null) {
			// onOpen fires as the fade begins, not after it completes.
			panel.callback.onOpen();
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void onAnimationRepeat(Animation animation) {
		// Intentionally empty
	}

	/** {@inheritDoc} */
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Clearing this lets hide() act again.
		panel.animating = false;
	}
}
