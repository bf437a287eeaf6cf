/*
 * Wraps a platform or compat PropertyValuesHolder for ObjectAnimatorWrapper.ofHolders. Only the
 * field for the current mode is set; the other stays null.
 */
package com.zenlanor.cma;

import android.animation.PropertyValuesHolder;

import com.zenlanor.cma.clauncher.util.AnimationLock;

public final class PropertyValuesHolderWrapper {
	
	/**
	 * Read once when the class loads, separately from BaseAnimator's flag, though both come from
	 * the same AnimationLock call.
	 */
	static final boolean useNativeAnimator = AnimationLock.isNativeAnimationSupported();

	PropertyValuesHolder nativeHolder;
	com.nineoldandroids.animation.PropertyValuesHolder compatHolder;
	
	public static PropertyValuesHolderWrapper ofInt(String propertyName, int ... values) {
		final PropertyValuesHolderWrapper result = new PropertyValuesHolderWrapper();
		if(useNativeAnimator) {
			result.nativeHolder = PropertyValuesHolder.ofInt(propertyName, values);
		} else {
			result.compatHolder = com.nineoldandroids.animation.PropertyValuesHolder.ofInt(propertyName, values);
		}
		return result;
	}
	
}
