/*
 * Quick-settings tile for airplane mode whose icon and title color follow
 * DeviceUtils.isAirplaneModeOn, re-read on every refresh. While the item is active, an
 * AirplaneReceiver triggers refresh on each mode change. SwitchItem.activate and deactivate drive
 * startListening and stopListening, and a long press always opens settings.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.ImageView;

import com.zenlanor.cma.ClickListener;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.LongClickListener;

public final class AirplaneSwitch extends SwitchItem implements
		SwitchCallback, ClickListener, LongClickListener {
	private AirplaneReceiver receiver;

	public AirplaneSwitch(Context context, int type, SwitchSpec spec) {
		super(context, type, spec);
		inflateView(getIconRes(), 2131100153);
		refresh();
		setClickListener(this);
		setLongClickListener(this);
	}

	private int getIconRes() {
		return DeviceUtils.isAirplaneModeOn(this.itemContext) ? 2130837839 : 2130837838;
	}

	@Override
	public final void onLongClick() {
		openSettings();
	}

	@Override
	public final void onClick() {
		// From API 17 a tap only opens settings. Below that, the tap sets the icon from the
		// current state, sends a custom broadcast and then inverts the mode.
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			openSettings();
		} else {
			boolean open = DeviceUtils.isAirplaneModeOn(this.itemContext);
			ImageView icon = (ImageView) itemView.getTag();
			// The icon is chosen from the state read before the change; the airplane-mode
			// broadcast later makes refresh redraw it from the new state.
			icon.setImageResource(open ? 2130837839 : 2130837838);
			Intent intent = new Intent();
			intent.setAction("com.android.close3g");
			this.itemContext.sendBroadcast(intent);
			DeviceUtils.setAirplaneMode(this.itemContext, !open);
		}
		setTextColorRes(getColorRes());
	}

	/**
	 * Tries the dedicated airplane-mode settings screen first. If starting it throws, this falls
	 * back to the wireless settings screen, and a second failure is only printed.
	 */
	private void openSettings() {
		boolean succ = false;
		try {
			this.itemContext.startActivity(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"));
			succ = true;
		} catch (Exception e1) {
			succ = false;
		}

		if (!succ) {
			try {
				Intent intent = new Intent();
				intent.setAction("android.settings.WIRELESS_SETTINGS");
				this.itemContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void refresh() {
		setIconRes(getIconRes());
		setTextColorRes(getColorRes());
	}

	@Override
	public final void startListening() {
		if (this.receiver == null) {
			this.receiver = new AirplaneReceiver(this);
		}
		// One receiver is created per switch and reused. Registration runs on every call, so
		// SwitchItem's registered flag is what prevents a double registration.
		this.receiver.register();
	}

	@Override
	public final void stopListening() {
		// Does nothing if listening never started. The receiver object is kept, so a later start
		// re-registers the same instance.
		if (this.receiver != null) {
			AirplaneReceiver receiver = this.receiver;
			receiver.owner.itemContext.unregisterReceiver(receiver);
		}
	}

	private int getColorRes() {
		return DeviceUtils.isAirplaneModeOn(this.itemContext) ? 2131427461
				: 2131427460;
	}
}
