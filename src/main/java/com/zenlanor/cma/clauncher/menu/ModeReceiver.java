package com.zenlanor.cma.clauncher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Keeps the panel's sliders in step with changes made elsewhere: a volume change moves the volume
 * slider, a brightness mode change moves the brightness slider to the stored brightness. The
 * panel registers it with both actions.
 */
final class ModeReceiver extends BroadcastReceiver {
	final SettingsShortcutMenu menu;

	ModeReceiver(SettingsShortcutMenu menu, byte unused) {
		this.menu = menu;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
			menu.refreshVolumeSlider();
		} else {
			// This setProgress is not from the user, so the slider listener does not write it
			// back.
			menu.brightnessSeekBar.setProgress(Settings.System.getInt(menu.resolver,
					Settings.System.SCREEN_BRIGHTNESS, 255));
		}
	}
}
