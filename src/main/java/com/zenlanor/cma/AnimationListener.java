/*
 * Callbacks for the lifecycle of a wrapped animation, each receiving the wrapper that fired it.
 */
package com.zenlanor.cma;

public interface AnimationListener {

	public abstract void onStart(BaseAnimator animation);
	
	public abstract void onEnd(BaseAnimator animation);
	
	public abstract void onCancel(BaseAnimator animation);
	
	public abstract void onRepeat(BaseAnimator animation);
	
}
