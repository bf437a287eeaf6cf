/*
 * Attached to the hotseat's fade-out; GONE rather than INVISIBLE also frees the space the hotseat
 * took in layout.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

/**
 * Hides the hotseat when its fade-out ends.
 */
final class HideViewAnimListener extends AnimationListenerAdapter {
	private Launcher launcher;

	HideViewAnimListener(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onEnd(final BaseAnimator animator) {
		this.launcher.mHotseat.setVisibility(View.GONE);
	}
}
