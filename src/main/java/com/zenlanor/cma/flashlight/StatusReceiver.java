package com.zenlanor.cma.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenlanor.cma.clauncher.R;

/**
 * Turns the flashlight status broadcasts into changes on its layer: the icon for ON and OFF, a
 * toast for FAIL, and the unavailable flag for the init reply.
 */
public final class StatusReceiver extends BroadcastReceiver {

	final FlashLightLayer layer;

	public StatusReceiver(FlashLightLayer flashLightLayer) {
		super();
		layer = flashLightLayer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (FlashLightConstants.ACTION_STATUS_OFF.equals(intent.getAction())) {
			layer.updateIcon(false, null);
		} else if (FlashLightConstants.ACTION_STATUS_ON.equals(intent
				.getAction())) {
			layer.updateIcon(true, null);
		} else if (FlashLightConstants.ACTION_STATUS_FAIL.equals(intent
						.getAction())) {
			Toast.makeText(layer.getContext(),
								R.string.no_flash_light, Toast.LENGTH_SHORT).show();
		} else if (FlashLightConstants.ACTION_SERVICE_INIT.equals(intent
					.getAction())) {
			// A missing extra defaults to true, so the layer treats the flashlight as unavailable.
			boolean unavailable = intent.getBooleanExtra("init", true);
			layer.unavailable = unavailable;
		}
		// Runs for all four actions, so any status reply re-enables taps and redraws the view.
		layer.ready = true;
		layer.invalidate();
	}
}
