/*
 * Redraws the menu's airplane-mode circle whenever the system broadcasts an airplane-mode change.
 * The menu's constructor creates and registers it on the menu's context, and unregisterReceivers
 * removes it from that same context.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class AirplaneModeReceiver extends BroadcastReceiver {

  final IosCustomMenu menu;
  private IntentFilter intentFilter = new IntentFilter();

  public AirplaneModeReceiver(IosCustomMenu menu) {
    this.menu = menu;
    this.intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    menu.refreshAirModeCircle();
  }

  public void register() {
    menu.context.registerReceiver(this, intentFilter);
  }
}
