/*
 * Receiver that refreshes its owning WifiSwitch on Wi-Fi state or connectivity changes. It
 * therefore also redraws the SSID label when the network connection changes. It registers on the
 * owner's item context.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class WifiReceiver extends BroadcastReceiver {
	final WifiSwitch owner;
	private IntentFilter filter;

	public WifiReceiver(WifiSwitch owner) {
		this.filter = new IntentFilter();
		this.owner = owner;
		this.filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		this.filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.owner.refresh();
	}

	public final void register() {
		this.owner.itemContext.registerReceiver(this, this.filter);
	}
}
