/*
 * Wi-Fi tile whose icon and title color follow DeviceUtils.isWifiEnabled, with the title showing
 * the connected network name when one is known. WifiReceiver triggers refresh on state and
 * connectivity changes while the item is active. A tap inverts Wi-Fi, and a long press opens Wi-Fi
 * settings.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.zenlanor.cma.ClickListener;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.LongClickListener;

public final class WifiSwitch extends SwitchItem implements SwitchCallback,
		ClickListener, LongClickListener {
	private WifiReceiver receiver;

	public WifiSwitch(Context context, int type, SwitchSpec spec) {
		super(context, type, spec);
		inflateView(getIconRes(), 2131100167);
		refresh();
		setClickListener(this);
		setLongClickListener(this);
	}

	private int getIconRes() {
		return DeviceUtils.isWifiEnabled(this.itemContext) ? 2130837864 : 2130837863;
	}

	@Override
	public final void onLongClick() {
		this.itemContext.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
	}

	@Override
	public final void onClick() {
		boolean enabled = DeviceUtils.isWifiEnabled(this.itemContext);
		// Color and icon are set from the state before the toggle; the resulting broadcast makes
		// refresh redraw them.
		setTextColorRes(enabled ? 2131427461 : 2131427460);
		((ImageView) itemView.getTag())
				.setImageResource(enabled ? 2130837864
						: 2130837863);
		DeviceUtils.setWifiEnabled(this.itemContext, !enabled);
	}

	public final void refresh() {
		// Any exception, for example from a missing Wi-Fi service, is swallowed and leaves the
		// tile as far as it was updated.
		try {
			setIconRes(getIconRes());
			setTextColorRes(DeviceUtils.isWifiEnabled(this.itemContext) ? 2131427461
					: 2131427460);
			WifiManager wifiManager = (WifiManager) this.itemContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
			// A null SSID, "<unknown ssid>" or an SSID containing "0x" falls back to the tile's
			// own label string.
			if (ssid == null || ssid.equals("<unknown ssid>")
					|| ssid.contains("0x"))
				ssid = itemContext.getResources().getString(2131100167);
			else if (ssid.contains("\"")) {
				// A quoted SSID such as "HomeNet" with its quotes becomes HomeNet, the text
				// between the first and last quote.
				ssid = ssid.substring(ssid.indexOf("\"") + 1,
						ssid.lastIndexOf("\""));
			}
			setSummary(ssid);
		} catch (Exception e) {
		}
	}

	@Override
	public final void startListening() {
		if (this.receiver == null) {
			this.receiver = new WifiReceiver(this);
		}
		this.receiver.register();
	}

	@Override
	public final void stopListening() {
		// Does nothing if listening never started; the receiver is kept for reuse.
		if (this.receiver != null) {
			WifiReceiver receiver = this.receiver;
			receiver.owner.itemContext.unregisterReceiver(receiver);
		}
	}
}
