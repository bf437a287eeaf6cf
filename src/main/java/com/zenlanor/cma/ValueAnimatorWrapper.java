/*
 * Wraps a value animator, platform or compat as useNativeAnimator selects, behind one API.
 * Factories create it; setters configure duration, delay, interpolator and repetition; update
 * listeners see each frame; start, end and cancel drive it. Each method checks the mode and casts
 * the stored Animator to the matching ValueAnimator type, which holds because the factories here
 * and in ObjectAnimatorWrapper store only value animators. cancelAll reaches, through
 * startedNative, every platform animation started by a wrapper.
 */
package com.zenlanor.cma;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class ValueAnimatorWrapper extends BaseAnimator {

	/**
	 * Leaves both animators null, so a factory must assign one before any other method runs;
	 * otherwise the first call throws NullPointerException.
	 */
	protected ValueAnimatorWrapper() {

	}

	/**
	 * getAnimatedValue then yields Integer values, so this animator cannot feed a
	 * FloatUpdateListener.
	 */
	public static ValueAnimatorWrapper ofInt(int... values) {
		final ValueAnimatorWrapper result = new ValueAnimatorWrapper();
		if (useNativeAnimator) {
			result.nativeAnimator = ValueAnimator.ofInt(values);
		} else {
			result.compatAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(values);
		}
		return result;
	}

	/**
	 * getAnimatedValue then yields Float values between the given ones; for example, ofFloat(0f,
	 * 1f) moves from 0 to 1.
	 */
	public static ValueAnimatorWrapper ofFloat(float... values) {
		final ValueAnimatorWrapper result = new ValueAnimatorWrapper();
		if (useNativeAnimator) {
			result.nativeAnimator = ValueAnimator.ofFloat(values);
		} else {
			result.compatAnimator = com.nineoldandroids.animation.ValueAnimator.ofFloat(values);
		}
		return result;
	}

	/**
	 * Each call adds a new bridge, so a listener registered twice receives each frame twice.
	 * removeAllUpdateListeners drops them all.
	 */
	public final void addUpdateListener(AnimationUpdateListener listener) {
		if (useNativeAnimator) {
			((ValueAnimator) nativeAnimator).addUpdateListener(new UpdateListenerBridge(this, listener));
		} else {
			((com.nineoldandroids.animation.ValueAnimator) compatAnimator).addUpdateListener(new CompatUpdateListenerBridge(this, listener));
		}
	}

	public final Object getAnimatedValue() {
		if (useNativeAnimator) {
			return ((ValueAnimator) nativeAnimator).getAnimatedValue();
		} else {
			return ((com.nineoldandroids.animation.ValueAnimator) compatAnimator).getAnimatedValue();
		}
	}

	/**
	 * In platform mode, cancels a copy of startedNative, so a cancel listener that starts another
	 * wrapper, and so adds to the set, cannot break the loop. In compat mode, delegates to the
	 * library's clearAllAnimations instead of a tracked set.
	 */
	public static void cancelAll() {
		if (useNativeAnimator) {
			// Cancels every platform animation that a wrapper started and that still runs.
			for (Animator animator : new ArrayList<Animator>(startedNative)) {
				animator.cancel();
			}
			// Clearing afterwards also forgets any animation that a cancel listener started during
			// the loop, so a later cancelAll will not reach it.
			startedNative.clear();
		} else {
			com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
		}
	}

	/**
	 * Replaces the values, so a reused animator can run between new end points.
	 */
	public final void setFloatValues(float... value) {
		if (useNativeAnimator) {
			((ValueAnimator) nativeAnimator).setFloatValues(value);
		} else {
			((com.nineoldandroids.animation.ValueAnimator) compatAnimator).setFloatValues(value);
		}
	}

	/**
	* 返回值可能是0
	*/
	public final long getCurrentPlayTime() {
		if (useNativeAnimator) {
			return ((ValueAnimator) nativeAnimator).getCurrentPlayTime();
		} else {
			return ((com.nineoldandroids.animation.ValueAnimator) compatAnimator).getCurrentPlayTime();
		}
	}

	public final void removeAllUpdateListeners() {
		if (useNativeAnimator) {
			((ValueAnimator) nativeAnimator).removeAllUpdateListeners();
		} else {
			((com.nineoldandroids.animation.ValueAnimator) compatAnimator).removeAllUpdateListeners();
		}
	}

	/**
	 * Returns this so calls chain, for example ofFloat(0f, 1f).setDuration(300).start().
	 */
	public ValueAnimatorWrapper setDuration(long ms) {
		if (useNativeAnimator) {
			nativeAnimator.setDuration(ms);
		} else {
			compatAnimator.setDuration(ms);
		}
		return this;
	}

	public void setInterpolator(Interpolator value) {
		if (useNativeAnimator) {
			nativeAnimator.setInterpolator(value);
		} else {
			compatAnimator.setInterpolator(value);
		}
	}

	/** 启动动画
	* @see com.zenlanor.cma.BaseAnimator#start()
	*/
	@Override
	public void start() {
		if (useNativeAnimator) {
			// Recorded before starting so cancelAll can reach it; the weak set lets it be
			// collected once nothing else refers to it.
			startedNative.add(nativeAnimator);
			nativeAnimator.start();
		} else {
			compatAnimator.start();
		}
	}

	public void setStartDelay(long startDelay) {
		if (useNativeAnimator) {
			nativeAnimator.setStartDelay(startDelay);
		} else {
			compatAnimator.setStartDelay(startDelay);
		}
	}

	/**
	* 设置动画无限循环
	*/
	public void setInfiniteRepeat(){
		// INFINITE repeats until cancel or end is called. Combined with setRepeatReverse, every
		// other cycle runs back toward the start value.
		if(useNativeAnimator){
			((ValueAnimator)nativeAnimator).setRepeatCount(ValueAnimator.INFINITE);
		}else{
			((com.nineoldandroids.animation.ValueAnimator)compatAnimator).setRepeatCount(com.nineoldandroids.animation.ValueAnimator.INFINITE);
		}
	}
	
	/**
	* 设置动画反转
	*/
	public void setRepeatReverse(){
		if(useNativeAnimator){
			((ValueAnimator)nativeAnimator).setRepeatMode(ValueAnimator.REVERSE);
		}else{
			((com.nineoldandroids.animation.ValueAnimator)compatAnimator).setRepeatMode(com.nineoldandroids.animation.ValueAnimator.REVERSE);
		}
	}
	
	/**
	 * Jumps the animation to its end value, as if it had run to completion.
	 */
	public void end() {
		// Unlike cancel, which stops at the current value, end sets the final value first.
		if (useNativeAnimator) {
			nativeAnimator.end();
		} else {
			compatAnimator.end();
		}
	}

	/** 取消动画
	* @see com.zenlanor.cma.BaseAnimator#cancel()
	*/
	@Override
	public void cancel() {
		// Listeners receive onCancel and then onEnd, as both animator libraries report a cancel.
		if (useNativeAnimator) {
			nativeAnimator.cancel();
		} else {
			compatAnimator.cancel();
		}
	}

}
