/*
 * Pushes volume slider changes into the audio manager, skipping values equal to the current stream
 * volume. The slider's range comes from initViews, and errors from the volume calls are printed,
 * not thrown.
 */
package com.zenlanor.cma.clauncher.menu;

final class VolumeSeekListener
implements ProgressListener
{
final IosCustomMenu menu;

VolumeSeekListener(IosCustomMenu menu)
{
    this.menu = menu;
}

@Override
public final void onProgressChanged(int progress, boolean fromUser)
{
    int currentVolume = menu.audioManager.getStreamVolume(3);
    if (currentVolume != progress) {
      try
      {
        menu.audioManager.setStreamVolume(3, progress, 0);
        menu.audioManager.adjustStreamVolume(3, 0, 5);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
}
}
