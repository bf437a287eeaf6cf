/*
 * Redraws the rotation tile on every change of the settings entry it observes; the menu registers
 * it for the auto-rotate setting through the resolver captured here.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

final class RotationObserver extends ContentObserver {

  final IosCustomMenu menu;
  ContentResolver resolver;

  public RotationObserver(IosCustomMenu menu, Handler paramHandler) {
    super(paramHandler);
    this.menu = menu;
    ContentResolver resolver = menu.context.getContentResolver();
    this.resolver = resolver;
  }

  @Override
  public void onChange(boolean paramBoolean) {
    super.onChange(paramBoolean);
    menu.refreshRotationIcon();
  }
  
}
