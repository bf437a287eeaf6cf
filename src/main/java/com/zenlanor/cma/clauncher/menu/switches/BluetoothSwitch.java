/*
 * Tile for the Bluetooth adapter whose icon and title color come from
 * DeviceUtils.isBluetoothEnabled. They are redrawn whenever BluetoothReceiver reports a state
 * change while the item is active. A tap inverts the adapter state, and a long press opens
 * Bluetooth settings through DeviceUtils.startActivitySafely.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zenlanor.cma.ClickListener;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.LongClickListener;

public final class BluetoothSwitch extends SwitchItem implements
		SwitchCallback, ClickListener, LongClickListener {
	private BluetoothReceiver receiver;

	public BluetoothSwitch(Context context, int type, SwitchSpec spec) {
		super(context, type, spec);
		inflateView(getIconRes(), 2131100154);
		refresh();
		setClickListener(this);
		setLongClickListener(this);
	}

	/**
	 * Static because the state is read without a context.
	 */
	private static int getIconRes() {
		return DeviceUtils.isBluetoothEnabled() ? 2130837843
				: 2130837842;
	}

	@Override
	public final void onLongClick() {
		Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
		DeviceUtils.startActivitySafely(itemContext, intent);
	}

	@Override
	public final void onClick() {
		boolean isEnable = DeviceUtils.isBluetoothEnabled();
		ImageView imageV = (ImageView) itemView.getTag();
		// Icon and color are set from the state read before the toggle. The adapter's state-change
		// broadcast then makes refresh redraw both from the new state.
		imageV.setImageResource(isEnable ? 2130837843
				: 2130837842);
		setTextColorRes(getLabelRes());
		DeviceUtils.setBluetoothEnabled(!isEnable);
	}

	public final void refresh() {
		setIconRes(getIconRes());
		setTextColorRes(getLabelRes());
	}

	@Override
	public final void startListening() {
		if (this.receiver == null) {
			this.receiver = new BluetoothReceiver(this);
		}
		// The receiver is reused across activations, and SwitchItem.activate keeps this from
		// running twice in a row.
		this.receiver.register();
	}

	@Override
	public final void stopListening() {
		if (this.receiver != null) {
			BluetoothReceiver receiver = this.receiver;
			receiver.owner.itemContext.unregisterReceiver(receiver);
		}
	}

	private static int getLabelRes() {
		return DeviceUtils.isBluetoothEnabled() ? 2131427461 : 2131427460;
	}
}
