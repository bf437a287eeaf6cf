package com.zenlanor.cma.clauncher.menu;

import android.provider.Settings;
import android.widget.SeekBar;

import com.zenlanor.cma.DeviceUtils;

/**
 * Applies the brightness slider: the window takes the new brightness and the system setting stores
 * it. A drag by the user leaves automatic brightness, and the change is broadcast so the
 * brightness switch follows.
 */
final class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
	final SettingsShortcutMenu menu;

	BrightnessChangeListener(SettingsShortcutMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Calls to setProgress from code, such as ModeReceiver's, stop here, so they do not write
		// the setting back.
		if (!fromUser) {
			return;
		}
		// Leaves automatic mode first, and broadcasts only when the mode actually changed.
		if (DeviceUtils.getBrightnessMode(menu) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			DeviceUtils.setManualBrightness(menu);
			menu.broadcastBrightnessChange();
		}
		// The window follows at once; the stored system value follows right after.
		DeviceUtils.setWindowBrightness(menu, progress);
		SettingsShortcutMenu.setScreenBrightness(menu.resolver, progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
