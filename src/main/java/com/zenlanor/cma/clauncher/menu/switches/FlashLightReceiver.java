/*
 * Receiver that tracks the custom flashlight on and off broadcasts, records the result in the
 * static FlashLightSwitch.flashOn and then refreshes the owning tile. It registers on the switch's
 * context field, which stopListening unregisters from.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

final class FlashLightReceiver extends BroadcastReceiver {
	final FlashLightSwitch owner;
	private IntentFilter filter;

	public FlashLightReceiver(FlashLightSwitch owner) {
		this.filter = new IntentFilter();
		this.owner = owner;
		this.filter.addAction("com.zenlanor.cma.flash.statusReceiver.off");
		this.filter.addAction("com.zenlanor.cma.flash.statusReceiver.on");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only the two filtered actions reach this method, so anything other than the "on" action
		// is treated as off. Because flashOn is static, every FlashLightSwitch instance sees the
		// change.
		if (intent.getAction().equals("com.zenlanor.cma.flash.statusReceiver.on")) {
			FlashLightSwitch.flashOn = true;
			Log.d("jdoe", "FlashReceiver:FLASH_ON");
		} else {
			FlashLightSwitch.flashOn = false;
			Log.d("jdoe", "FlashReceiver:FLASH_OFF");
		}
		this.owner.refresh();
	}

	public final void register() {
		this.owner.context.registerReceiver(this, this.filter);
	}
}
