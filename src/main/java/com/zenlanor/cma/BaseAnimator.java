/*
 * Base of every wrapper. It holds either a platform Animator or a compat one, chosen once for the
 * whole process by useNativeAnimator, and turns AnimationListener registrations into bridge
 * objects for that backend. start and cancel do nothing here; the wrappers shown override them.
 */
package com.zenlanor.cma;

import android.animation.Animator;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.zenlanor.cma.clauncher.util.AnimationLock;

public abstract class BaseAnimator {

	protected BaseAnimator() {

	}

	static final boolean useNativeAnimator = AnimationLock.isNativeAnimationSupported();

	Animator nativeAnimator;
	com.nineoldandroids.animation.Animator compatAnimator;

	/** Platform animators once started, for ValueAnimatorWrapper.cancelAll; ended ones may be collected. */
	static final Set<Animator> startedNative = Collections.newSetFromMap(new WeakHashMap<Animator, Boolean>());

	public final void addListener(AnimationListener listener) {
		if (useNativeAnimator) {
			// The bridge passes this wrapper, not the raw animator, to the listener.
			nativeAnimator.addListener(new NativeListenerBridge(this, listener));
		} else {
			compatAnimator.addListener(new CompatListenerBridge(this, listener));
		}
	}

	public void start() {
	}

	public void cancel() {
	}
}
