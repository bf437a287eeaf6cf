/*
 * Ringer-mode tile whose icon and title color come from DeviceUtils.getRingerMode, refreshed by
 * SoundReceiver while the item is active. A tap writes the new mode and sets the icon immediately,
 * and a long press opens sound settings.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ImageView;

import com.zenlanor.cma.ClickListener;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.LongClickListener;

/**
 * Ringer tile: cycles between vibrate and normal; toggled alternates on each return to
 * normal.
 */
public final class SoundSwitch extends SwitchItem implements SwitchCallback,
		ClickListener, LongClickListener {
	private SoundReceiver receiver;
	private boolean toggled;

	// lets the receiver reach the protected item view
	static void showNormalIcon(SoundSwitch soundSwitch) {
		((ImageView) soundSwitch.itemView.getTag()).setImageResource(2130837861);
	}

	public SoundSwitch(Context context, int type, SwitchSpec spec) {
		super(context, type, spec);
		// Set before inflateView so the flag matches the mode shown at creation. Mode 2 is
		// AudioManager's RINGER_MODE_NORMAL.
		this.toggled = DeviceUtils.getRingerMode(this.itemContext) == 2;
		inflateView(getIconRes(), 2131100166);
		refresh();
		setClickListener(this);
		setLongClickListener(this);
	}

	private int getIconRes() {
		int ringerMode = DeviceUtils.getRingerMode(this.itemContext);
		// Vibrate (1) has its own icon; silent (0) and normal (2) share one.
		switch (ringerMode) {
		case 1:
			return 2130837862;
		case 0:
		case 2:
			return 2130837861;
		}
		return ringerMode;
	}

	@Override
	public final void onLongClick() {
		this.itemContext.startActivity(new Intent("android.settings.SOUND_SETTINGS"));
	}

	@Override
	public final void onClick() {
		int ringerMode = DeviceUtils.getRingerMode(this.itemContext);
		ImageView imageV = (ImageView) itemView.getTag();
		// Any mode other than vibrate, including silent, moves to vibrate, and vibrate moves to
		// normal. Silent is therefore reached only from outside this tile.
		if (ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
			DeviceUtils.setRingerMode(this.itemContext, AudioManager.RINGER_MODE_VIBRATE);
			imageV.setImageResource(2130837862);
		} else {
			// The icon follows the new normal mode on each return to normal.
			if (!this.toggled) {
				imageV.setImageResource(2130837861);
				this.toggled = true;
			} else {
				imageV.setImageResource(2130837861);
				this.toggled = false;
			}
			DeviceUtils.setRingerMode(this.itemContext, AudioManager.RINGER_MODE_NORMAL);
		}
	}

	public final void refresh() {
		// Starts at the default color id, so a mode outside the switch keeps the default.
		int ringerMode = 2131427460;
		setIconRes(getIconRes());
		ringerMode = DeviceUtils.getRingerMode(this.itemContext);
		switch (ringerMode) {
		case 1:
			ringerMode = 2131427461;
			break;
		case 0:
		case 2:
			ringerMode = 2131427460;
			break;
		}
		setTextColorRes(ringerMode);
	}

	@Override
	public final void startListening() {
		if (this.receiver == null) {
			// One receiver per switch, registered at most once per activation by SwitchItem's
			// registered flag.
			this.receiver = new SoundReceiver(this);
		}
		this.receiver.register();
	}

	@Override
	public final void stopListening() {
		if (this.receiver != null) {
			SoundReceiver receiver = this.receiver;
			receiver.owner.itemContext.unregisterReceiver(receiver);
		}
	}
}
