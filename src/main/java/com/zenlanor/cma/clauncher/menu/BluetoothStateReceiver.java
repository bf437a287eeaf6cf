/*
 * Listens for Bluetooth adapter state changes and redraws the menu's Bluetooth circle on each one.
 * The menu's constructor creates and registers it on the menu's context, and unregisterReceivers
 * removes it.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BluetoothStateReceiver extends BroadcastReceiver {

  final IosCustomMenu menu;
  private IntentFilter intentFilter = new IntentFilter();

  public BluetoothStateReceiver(IosCustomMenu menu) {
    this.menu = menu;
    this.intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    menu.refreshBluetoothCircle();
  }

  public void register() {
    menu.context.registerReceiver(this, intentFilter);
  }
}
