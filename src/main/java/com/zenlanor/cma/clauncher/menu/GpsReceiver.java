/*
 * Redraws the menu's location tile whenever the custom GPS-change broadcast arrives. Like the
 * other receivers, the menu's constructor creates and registers it, and unregisterReceivers
 * removes it.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class GpsReceiver extends BroadcastReceiver {

  final IosCustomMenu menu;
  private IntentFilter intentFilter = new IntentFilter();

  public GpsReceiver(IosCustomMenu menu) {
    this.menu = menu;
    this.intentFilter.addAction("android.gps.change");
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    menu.refreshLocationIcon();
  }

  public void register() {
    menu.context.registerReceiver(this, intentFilter);
  }
}
