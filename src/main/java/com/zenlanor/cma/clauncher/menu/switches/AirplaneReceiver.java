/*
 * Broadcast receiver that calls its owning AirplaneSwitch's refresh whenever an airplane-mode
 * change action arrives. register attaches it through the owner's item context, and
 * AirplaneSwitch.stopListening unregisters it from that same context.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class AirplaneReceiver extends BroadcastReceiver {
	final AirplaneSwitch owner;
	private IntentFilter filter;

	public AirplaneReceiver(AirplaneSwitch owner) {
		this.filter = new IntentFilter();
		this.owner = owner;
		this.filter.addAction("android.intent.action.AIRPLANE_MODE");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.owner.refresh();
	}

	public final void register() {
		this.owner.itemContext.registerReceiver(this, this.filter);
	}
}
