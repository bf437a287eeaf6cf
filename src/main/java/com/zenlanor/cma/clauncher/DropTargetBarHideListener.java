/*
 * When the hide animation ends, it puts the bar back in its idle state: targets hidden and
 * re-enabled, container gone, background cleared, and either fullscreen left or the top margin
 * reset.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.BaseAnimator;

final class DropTargetBarHideListener extends AnimationListenerAdapter {

	final DropTargetBar bar;

	DropTargetBarHideListener(DropTargetBar droptargetbar) {
		super();
		bar = droptargetbar;
	}

	public final void onEnd(BaseAnimator baseanimator) {
		// Targets are re-enabled after hiding, so the next show starts with every target usable.
		bar.deleteTarget.deactivate(true);
		bar.homeShortcutTarget.hideIfShown(true);
		bar.addHomeShortcutTarget.hideIfShown(true);
		bar.dropTargetsContainer.setVisibility(View.GONE);
		bar.deleteTarget.setEnabled(true);
		bar.homeShortcutTarget.setEnabled(true);
		bar.addHomeShortcutTarget.setEnabled(true);
		// Without an active drag the bar leaves fullscreen. During a drag it keeps its layout,
		// only zeroing the top margin that the show listener set, and clears dragActive.
		if (!bar.dragActive) {
			bar.setFullscreen(false);
		} else {
			android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams) bar
					.getLayoutParams();
			layoutparams.topMargin = 0;
			bar.dragActive = false;
		}
		bar.setBackgroundDrawable(null);
	}
}
