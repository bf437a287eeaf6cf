/*
 * Only slider moves made by the user reach the music stream, through the menu's AudioManager;
 * moves made in code are ignored.
 */
package com.zenlanor.cma.clauncher.menu;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Sets the media volume to the volume slider's position when the user drags it.
 */
final class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
	final SettingsShortcutMenu menu;

	VolumeChangeListener(SettingsShortcutMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The volume is set only when it differs from the current level. Progress is used directly
		// as the volume index, so the slider's range must match the stream's, and flags 0 means no
		// system volume UI or sound.
		if (fromUser && menu.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != progress) {
			menu.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
