/*
 * Builds ObjectAnimatorWrapper instances that animate properties of a target object, using the
 * platform ObjectAnimator or the compat one as useNativeAnimator selects. ofFloat animates one
 * named float property through the given values. ofHolders combines several
 * PropertyValuesHolderWrapper entries into one animator, so their properties run together.
 */
package com.zenlanor.cma;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

public final class ObjectAnimatorWrapper extends ValueAnimatorWrapper {

	public static ObjectAnimatorWrapper ofFloat(Object target, String propertyName, float... values) {
		final ObjectAnimatorWrapper result = new ObjectAnimatorWrapper();
		if (useNativeAnimator) {
			result.nativeAnimator = ObjectAnimator.ofFloat(target, propertyName, values);
		} else {
			result.compatAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, propertyName, values);
		}
		return result;
	}
	
	public static ObjectAnimatorWrapper ofHolders(Object target, PropertyValuesHolderWrapper... p) {
		final ObjectAnimatorWrapper result = new ObjectAnimatorWrapper();
		if (useNativeAnimator) {
			// Copies each holder's field for the active mode; i and j move together, so the order
			// of the holders is kept.
			PropertyValuesHolder[] params = new PropertyValuesHolder[p.length];
			for (int i = 0, j = 0; i < p.length; ++i, ++j) {
				params[j] = p[i].nativeHolder;
			}
			result.nativeAnimator = ObjectAnimator.ofPropertyValuesHolder(target, params);
		} else {
			com.nineoldandroids.animation.PropertyValuesHolder[] params = new com.nineoldandroids.animation.PropertyValuesHolder[p.length];
			for (int i = 0, j = 0; i < p.length; ++i, ++j) {
				params[j] = p[i].compatHolder;
			}
			result.compatAnimator = com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(target, params);
		}
		return result;
	}
	
}
