/*
 * Refreshes the ringer icon of an IosCustomMenu: register() subscribes this receiver, through the
 * menu's context, to ringer mode change broadcasts. Each broadcast makes the menu redraw its icon,
 * and the intent's contents are not read.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Refreshes the ringer icon whenever the system ringer mode changes. Unregistered in
 * unregisterReceivers.
 */
final class SoundReceiver extends BroadcastReceiver {

  final IosCustomMenu menu;
  private IntentFilter intentFilter = new IntentFilter();

  public SoundReceiver(IosCustomMenu menu) {
    this.menu = menu;
    this.intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    menu.refreshSoundIcon();
  }

  public void register() {
    // menu.context must be non-null here, and each call registers this receiver again with the
    // same filter.
    menu.context.registerReceiver(this, intentFilter);
  }
}
