/*
 * Turns a lit flashlight off when the screen goes off, by sending the layer's toggle request.
 */
package com.zenlanor.cma.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * only registered on model HTC 8088;
 * turns the flashlight off when the screen goes off
 */
public final class ScreenOffReceiver extends BroadcastReceiver {
	final FlashLightLayer layer;
	private IntentFilter filter = new IntentFilter();
	public ScreenOffReceiver(FlashLightLayer flashLightLayer) {
		super();
		layer = flashLightLayer;
		filter.addAction(Intent.ACTION_SCREEN_OFF);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// With isOn true the service maps the toggle request to MSG_ON, which turns the light off;
		// when the light is already off, nothing is sent.
		if (FlashLightService.isOn) {
			// startService
			Intent it = new Intent();
			it.setClass(layer.getContext(), FlashLightService.class);
			it.setAction(FlashLightConstants.ACTION_LAYER_TO_SERVICE);
			layer.getContext().startService(it);
			layer.ready = false;
		}
	}

	/**
	 * Registers for screen-off only; FlashLightLayer unregisters it on detach.
	 */
	public final void register() {
		layer.getContext().registerReceiver(this, filter);
	}
}
