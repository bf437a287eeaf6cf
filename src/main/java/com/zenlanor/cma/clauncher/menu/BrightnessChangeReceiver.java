/*
 * Refreshes the brightness tile when the custom brightness broadcast arrives, which in any mode
 * other than manual also resyncs the slider from the stored setting. The menu's constructor
 * registers it and unregisterReceivers removes it.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BrightnessChangeReceiver extends BroadcastReceiver {

  final IosCustomMenu menu;
  private IntentFilter intentFilter = new IntentFilter();

  public BrightnessChangeReceiver(IosCustomMenu menu) {
    this.menu = menu;
    this.intentFilter.addAction("com.android.change.bright");
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    menu.refreshBrightnessIcon();
  }

  public void register() {
    menu.context.registerReceiver(this, intentFilter);
  }
}
