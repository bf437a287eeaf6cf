/*
 * A 250 ms pulse that dims a view to alpha 0.5 and shrinks it to 85% of its scale, then returns
 * both to their start values. Instances exist only while animations are enabled; otherwise create
 * returns null, so callers must check for null.
 */
package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.AnimatorSetWrapper;
import com.zenlanor.cma.ObjectAnimatorWrapper;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.nineoldandroids.view.ViewHelper;

public final class AlphaScaleAnimator extends ViewAnimatorBase {
	private AnimationListenerAdapter listener = new AlphaAnimatorListener(this);

	private AlphaScaleAnimator(View view) {
		super(view);
		duration = 250;
	}
	
	public static final AlphaScaleAnimator create(View view) {
		return AnimationLock.isAnimationEnabled() ? new AlphaScaleAnimator(view) : null;
	}
	
	@Override
	protected final AnimatorSetWrapper createAnimator() {
		if (view == null) {
			return null;
		}
		float startAlpha = ViewHelper.getAlpha(view);
		float start = ViewHelper.getScaleX(view);
		float from = start;
		float to = start;
		float mid = from * 0.85f;

		// Saved on the base so AlphaAnimatorListener can restore them on end or cancel; a scale of
		// 1.2, for example, animates 1.2 → 1.02 → 1.2.
		super.startAlpha = startAlpha;
		super.startScaleX = start;

		ObjectAnimatorWrapper alphaAnimator = ObjectAnimatorWrapper.ofFloat(view, "alpha", new float[] { startAlpha, 0.5f, startAlpha });
		ObjectAnimatorWrapper scaleXAnimator = ObjectAnimatorWrapper.ofFloat(view, "scaleX", new float[] { from, mid, to });
		ObjectAnimatorWrapper scaleYAnimator = ObjectAnimatorWrapper.ofFloat(view, "scaleY", new float[] { from, mid, to });
		
		// The set is built once and reused; later calls still record fresh start values, but the
		// keyframes from the first build stay.
		if (this.animator == null) {

			this.animator = new AnimatorSetWrapper();
			this.animator.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
			this.animator.setDuration(duration);
			this.animator.setStartDelay(startDelay);
			this.animator.setInterpolator(interpolator);
			this.animator.addListener(listener);
		}	
		
		return animator;		
	}
}
