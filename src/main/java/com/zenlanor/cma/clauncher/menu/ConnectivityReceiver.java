/*
 * Redraws the menu's mobile-data circle when connectivity changes or the custom close3g broadcast
 * arrives. onClick sends close3g itself before flipping airplane mode below API 17, so the circle
 * is redrawn then as well.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class ConnectivityReceiver extends BroadcastReceiver {

  final IosCustomMenu menu;
  private IntentFilter intentFilter = new IntentFilter();

  public ConnectivityReceiver(IosCustomMenu menu) {
    this.menu = menu;
    this.intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    this.intentFilter.addAction("com.android.close3g");
  }

  @Override
  public void onReceive(Context context, Intent paramIntent) {
    menu.refreshMobileCircle();
  }

  public void register() {
    menu.context.registerReceiver(this, intentFilter);
  }
}
