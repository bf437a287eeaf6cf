/*
 * Broadcast receiver that refreshes its owning BluetoothSwitch on every adapter state-change
 * broadcast. It is registered and unregistered through the owner's item context, paired by
 * BluetoothSwitch's startListening and stopListening.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BluetoothReceiver extends BroadcastReceiver {
	final BluetoothSwitch owner;
	private IntentFilter filter;

	public BluetoothReceiver(BluetoothSwitch owner) {
		this.filter = new IntentFilter();
		this.owner = owner;
		this.filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.owner.refresh();
	}

	public final void register() {
		this.owner.itemContext.registerReceiver(this, this.filter);
	}
}
