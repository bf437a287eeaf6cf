/*
 * Called on each animation frame with the wrapper whose value changed.
 */
package com.zenlanor.cma;

public interface AnimationUpdateListener {
	
	public void onUpdate(ValueAnimatorWrapper animation);

}
