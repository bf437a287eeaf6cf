/*
 * Second route to the rotation tile next to RotationObserver: redraws it whenever the custom
 * rotation broadcast arrives. The menu's constructor registers it and unregisterReceivers removes
 * it.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class RotationReceiver extends BroadcastReceiver {

  final IosCustomMenu menu;
  private IntentFilter intentFilter = new IntentFilter();

  public RotationReceiver(IosCustomMenu menu) {
    this.menu = menu;
    this.intentFilter.addAction("com.android.rotation");
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    menu.refreshRotationIcon();
  }

  public void register() {
    menu.context.registerReceiver(this, intentFilter);
  }
}
