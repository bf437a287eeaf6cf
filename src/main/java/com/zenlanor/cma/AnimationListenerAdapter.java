/*
 * Gives every AnimationListener callback an empty body, so a subclass overrides only the events it
 * needs and the rest are ignored.
 */
package com.zenlanor.cma;

/**
 * 
 * Describe：动画监听适配器。
 *
 */
public abstract class AnimationListenerAdapter implements AnimationListener{
	
	@Override
	public void onStart(BaseAnimator animation) {
	}

	@Override
	public void onEnd(BaseAnimator animation) {
	}

	@Override
	public void onCancel(BaseAnimator animation) {
	}

	@Override
	public void onRepeat(BaseAnimator animation) {
	}
	
}
