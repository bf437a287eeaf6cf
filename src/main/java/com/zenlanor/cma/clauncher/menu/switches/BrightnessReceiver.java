/*
 * Receiver that refreshes its owning BrightnessSwitch when the custom "com.android.change.bright"
 * action is broadcast. It registers on the switch's own context field rather than itemContext, and
 * BrightnessSwitch.stopListening unregisters it from that same field.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BrightnessReceiver extends BroadcastReceiver {
	final BrightnessSwitch owner;
	private IntentFilter filter;

	public BrightnessReceiver(BrightnessSwitch owner) {
		this.filter = new IntentFilter();
		this.owner = owner;
		this.filter.addAction("com.android.change.bright");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.owner.refresh();
	}

	public final void register() {
		this.owner.context.registerReceiver(this, this.filter);
	}
}
