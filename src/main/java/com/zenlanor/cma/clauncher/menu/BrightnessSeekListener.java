/*
 * Connects the brightness slider to the system: each progress value that differs from the stored
 * setting (read with 255 as fallback) is applied to the launcher window and then written to the
 * setting.
 */
package com.zenlanor.cma.clauncher.menu;

import android.provider.Settings;
import android.util.Log;

import com.zenlanor.cma.DeviceUtils;

final class BrightnessSeekListener
implements ProgressListener {
final IosCustomMenu menu;

BrightnessSeekListener(IosCustomMenu menu)
{
    this.menu = menu;
}

@Override
public final void onProgressChanged(int progress, boolean fromUser)
{
    Log.d("IosCustomMenu", "onProgressChanged: -->>> " + progress);
    int brightness = Settings.System.getInt(menu.contentResolver, "screen_brightness", 255);
    if (brightness != progress)
    {
      menu.applyWindowBrightness(progress);
      IosCustomMenu.saveScreenBrightness(menu.contentResolver, progress);
      // Only user drags switch to manual brightness and redraw the tile; progress set from code
      // leaves the brightness mode as it is.
      if (fromUser)
      {
        DeviceUtils.setManualBrightness(menu.context);
        menu.refreshBrightnessIcon();
      }
    }
}
}
