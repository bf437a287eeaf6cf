/*
 * A 330 ms bounce on a view's scale that dips, recovers, overshoots slightly and settles, on both
 * axes together. create returns null when animations are disabled.
 */
package com.zenlanor.cma.clauncher.animation;

import android.view.View;

import com.zenlanor.cma.AnimationListenerAdapter;
import com.zenlanor.cma.AnimatorSetWrapper;
import com.zenlanor.cma.ObjectAnimatorWrapper;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.nineoldandroids.view.ViewHelper;

public final class ScaleAnimator extends ViewAnimatorBase {
	private AnimationListenerAdapter listener = new ScaleAnimatorListener(this);

	private ScaleAnimator(View view) {
		super(view);
		duration = 330;
	}
	
	public static final ScaleAnimator create(View view) {
		return AnimationLock.isAnimationEnabled() ? new ScaleAnimator(view) : null;
	}

	@Override
	protected final AnimatorSetWrapper createAnimator() {
		if (view == null) {
			return null;
		}
		float start = ViewHelper.getScaleX(view);
		float from = start;
		float to = start * 1.0f;
		
		float s1 = start * 1.03f;
		float s2 = start * 1.0f;
		float s3 = start * 0.98f;
		float s4 = start * 1.0f;
		
		
		// Only the X scale is saved; startScaleY stays unset, so the listener restores X alone.
		super.startScaleX = start;
		// Seven keyframes relative to the start scale, which at 1.0 run 1.0, 0.97, 1.0, 1.03, 1.0,
		// 0.98, 1.0, spaced evenly over the duration.
		float[] scales = {from, 0.97f * from, to, s1, s2, s3, s4};

		ObjectAnimatorWrapper scaleXAnimator = ObjectAnimatorWrapper.ofFloat(view, "scaleX", scales);
		ObjectAnimatorWrapper scaleYAnimator = ObjectAnimatorWrapper.ofFloat(view, "scaleY", scales);
		
		if (animator == null) {
			animator = new AnimatorSetWrapper();
			animator.playTogether(scaleXAnimator, scaleYAnimator);
			animator.setDuration(duration);
			animator.setStartDelay(startDelay);
			animator.setInterpolator(interpolator);
			animator.addListener(listener);
		}
		
		return animator;
	}

	

}
