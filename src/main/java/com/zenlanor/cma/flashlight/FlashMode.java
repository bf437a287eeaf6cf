package com.zenlanor.cma.flashlight;

/**
 * How the flashlight gives light: not probed yet, the camera flash as a torch, or a white screen
 * at full backlight.
 */
final class FlashMode {
	static final int UNKNOWN = 0;
	static final int TORCH = 1;
	static final int BACKLIGHT = 2;

	private FlashMode() {
	}
}
