/*
 * Splits each frame's value v into (1 - v, v) for onValueChanged; for example, 0.25 gives 0.75 and
 * 0.25. Needs a float animator, because the cast rejects Integer values.
 */
package com.zenlanor.cma;

public abstract class FloatUpdateListener implements AnimationUpdateListener{
	

	/** 
	* @see com.zenlanor.cma.AnimationUpdateListener#onUpdate(com.zenlanor.cma.ValueAnimatorWrapper)
	*/
	@Override
	public final void onUpdate(ValueAnimatorWrapper animation) {
		float val = (Float)animation.getAnimatedValue();
		onValueChanged(1.0f - val, val);
	}

	public abstract void onValueChanged(float first, float second);
}
