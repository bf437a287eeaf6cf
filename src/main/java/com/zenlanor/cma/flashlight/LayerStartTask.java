/*
 * Sends the layer's toggle request to FlashLightService when run, then blocks further taps until a
 * status broadcast arrives.
 */
package com.zenlanor.cma.flashlight;

import android.content.Intent;

final class LayerStartTask implements Runnable {
	final FlashLightLayer layer;

	LayerStartTask(FlashLightLayer flashLightLayer) {
		layer = flashLightLayer;
	}

	@Override
	public final void run() {
		// startService
		Intent intent = new Intent();
		intent.setClass(layer.getContext(), FlashLightService.class);
		intent.setAction(FlashLightConstants.ACTION_LAYER_TO_SERVICE);
		layer.getContext().startService(intent);

		// Cleared only after the request is sent; StatusReceiver sets it back to true.
		layer.ready = false;
	}
}
