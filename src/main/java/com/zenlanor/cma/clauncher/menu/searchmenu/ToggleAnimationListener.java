/*
 * Listener holding an UninstallToggle. When an animation ends, it hides the summary, shows the
 * button and plays slide_u on the button, with the toggle's showListener attached.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlanor.cma.clauncher.R;

final class ToggleAnimationListener implements Animation.AnimationListener {

	 ToggleAnimationListener(UninstallToggle toggle) {
		this.toggle = toggle;
	}

	final UninstallToggle toggle;

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		toggle.summary.setVisibility(View.GONE);
		// Old animations are cleared before a fresh one is loaded, so neither view keeps the
		// finished one.
		toggle.summary.clearAnimation();
		toggle.button.clearAnimation();
		toggle.animation = AnimationUtils.loadAnimation(toggle.context, R.anim.slide_u);
		toggle.animation.setAnimationListener(toggle.showListener);
		toggle.button.setVisibility(View.VISIBLE);
		toggle.button.setAnimation(toggle.animation);
		toggle.animation.start();
	}
}
