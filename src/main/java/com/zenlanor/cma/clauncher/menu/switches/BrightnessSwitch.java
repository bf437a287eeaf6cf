/*
 * Tile that flips the screen between the two brightness modes reported by
 * DeviceUtils.getBrightnessMode. Mode 0 drives the alternate icon, and mode 1 drives the
 * highlighted title color. A tap updates the window brightness, the mode and the stored
 * brightness, then broadcasts the change. A long press opens display settings.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.zenlanor.cma.ClickListener;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.LongClickListener;

public final class BrightnessSwitch extends SwitchItem implements
		SwitchCallback, ClickListener, LongClickListener {
	/**
	 * Kept separately from itemContext because onClick casts it to an Activity to change window
	 * brightness.
	 */
	Context context;
	private BrightnessReceiver receiver;

	public BrightnessSwitch(Context context, int type, SwitchSpec spec) {
		super(context, type, spec);
		this.context = context;
		inflateView(getIconRes(), 2131100155);
		refresh();
		setClickListener(this);
		setLongClickListener(this);
	}

	private int getColorRes() {
		// Only mode 1 gets the highlighted color; any other value uses the default.
		return DeviceUtils.getBrightnessMode(this.context) == 1 ? 2131427461
				: 2131427460;
	}

	private int getIconRes() {
		return DeviceUtils.getBrightnessMode(this.context) == 0 ? 2130837845
				: 2130837844;
	}

	@Override
	public final void onLongClick() {
		// Started directly, so a missing settings activity throws instead of being caught.
		this.context.startActivity(new Intent("android.settings.DISPLAY_SETTINGS"));
	}

	@Override
	public final void onClick() {
		ImageView brightnessV = (ImageView) itemView.getTag();
		int brightness_mode = DeviceUtils.getBrightnessMode(this.context);
		// Mode 0: switch to automatic, first setting both the window and the stored brightness to
		// 127, about half of the 0–255 range.
		if (brightness_mode == 0) {
			brightnessV.setImageResource(2130837844);
			// change screen brightness
			Activity activity = (Activity) this.context;
			DeviceUtils
					.setWindowBrightness(activity, 127);
			DeviceUtils.setAutoBrightness(activity);
			DeviceUtils.setBrightnessSetting(activity.getContentResolver(), 127);
		} else if (brightness_mode == 1) {
			brightnessV.setImageResource(2130837845);
			// change screen brightness
			Activity activity = (Activity) this.context;
			// Mode 1: return to manual and reapply the stored brightness, defaulting to 255 if
			// none is stored, to both the window and the system setting.
			DeviceUtils.setManualBrightness(activity);
			int defValue = Settings.System.getInt(
					activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, 255);
			DeviceUtils.setWindowBrightness(activity, defValue);
			DeviceUtils.setBrightnessSetting(activity.getContentResolver(),
					defValue);
		}
		// The color is re-read after the mode change, so it already reflects the new mode.
		setTextColorRes(getColorRes());

		// send broadcast to change mode
		Intent clickBroadcast = new Intent();
		// Other components learn of the mode change through this action. It is not the action
		// BrightnessReceiver listens for, so this broadcast does not refresh the tile itself.
		clickBroadcast.setAction("com.zenlanor.cma.battery.modeReceiver");
		this.context.sendBroadcast(clickBroadcast);
	}

	public final void refresh() {
		setIconRes(getIconRes());
		setTextColorRes(getColorRes());
	}

	@Override
	public final void startListening() {
		if (this.receiver == null) {
			this.receiver = new BrightnessReceiver(this);
		}
		this.receiver.register();
	}

	@Override
	public final void stopListening() {
		if (this.receiver != null) {
			BrightnessReceiver receiver = this.receiver;
			receiver.owner.context.unregisterReceiver(receiver);
		}
	}
}
