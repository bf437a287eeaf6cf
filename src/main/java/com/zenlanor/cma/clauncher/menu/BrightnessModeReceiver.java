package com.zenlanor.cma.clauncher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Refreshes the brightness icon when the brightness switch reports a change between automatic
 * and manual mode (com.zenlanor.cma.battery.modeReceiver). Unregistered in unregisterReceivers.
 */
final class BrightnessModeReceiver extends BroadcastReceiver {

  final IosCustomMenu menu;
  private IntentFilter intentFilter = new IntentFilter();

  public BrightnessModeReceiver(IosCustomMenu menu) {
    this.menu = menu;
    // This is the only action in the filter, so onReceive needs no action check.
    this.intentFilter.addAction("com.zenlanor.cma.battery.modeReceiver");
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    menu.refreshBrightnessIcon();
  }

  /**
   * Registered on the menu's context, so it must be unregistered on that same context.
   */
  public void register() {
    menu.context.registerReceiver(this, intentFilter);
  }
}
