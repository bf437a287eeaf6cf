/*
 * Receiver for the SoundSwitch tile that reacts to system ringer-mode changes and a custom
 * vibrate-off action. It registers on the owner's item context.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class SoundReceiver extends BroadcastReceiver {
	final SoundSwitch owner;
	private IntentFilter filter;

	public SoundReceiver(SoundSwitch owner) {
		this.filter = new IntentFilter();
		this.owner = owner;
		this.filter.addAction("android.media.RINGER_MODE_CHANGED");
		this.filter.addAction("com.android.vibrate.off");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A ringer change rereads the mode and redraws both the icon and the color.
		if ("android.media.RINGER_MODE_CHANGED".equals(intent.getAction())) {
			this.owner.refresh();
		} else if ("com.android.vibrate.off".equals(intent.getAction())) {
			SoundSwitch.showNormalIcon(this.owner);
		}
	}

	public final void register() {
		this.owner.itemContext.registerReceiver(this, this.filter);
	}
}
