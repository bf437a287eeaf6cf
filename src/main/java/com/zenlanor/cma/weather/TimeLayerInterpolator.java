/*
 * Piecewise-linear easing curve for animations tied to a TimeLayer.
 */
package com.zenlanor.cma.weather;

import android.view.animation.Interpolator;

// Overshoots to 1.2, dips back to 0.85, then settles at 1.0.
final class TimeLayerInterpolator implements Interpolator {
	final TimeLayer layer;

	private TimeLayerInterpolator(TimeLayer layer) {
		this.layer = layer;
	}

	TimeLayerInterpolator(TimeLayer layer, byte unused) {
		this(layer);
	}

	public final float getInterpolation(float input) {
		if (input <= 0.6F) {
			// Doubles the input on the first stretch, so 0.3 maps to 0.6 and 0.6 reaches the 1.2
			// peak.
			return input * 2.0F;
		}
		if (input <= 0.85F) {
			return 1.2F - (input - 0.6F) * 1.4F;
		}
		return 0.85F + (input - 0.85F) * 1.0F;
	}
}
