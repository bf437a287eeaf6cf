/*
 * Tracks menu animations through the shared animating flag, which show and hide check to ignore
 * calls mid-animation. When clearOnEnd is set, as hide does for slide-outs, the end also drops the
 * background and wallpaper callback.
 */
package com.zenlanor.cma.clauncher.menu;

import android.view.animation.Animation;

public final class MenuAnimationListener
implements Animation.AnimationListener
{
final IosCustomMenu menu;
boolean clearOnEnd;

public MenuAnimationListener(IosCustomMenu IosCustomMenu)
{
    menu = IosCustomMenu;
}

@Override
public final void onAnimationEnd(Animation animation)
{
    menu.menuView.postDelayed(new AnimationEndRunnable(this), 1L);
    if (clearOnEnd)
      menu.clearBackground();
}

@Override
public final void onAnimationRepeat(Animation animation)
{}

@Override
public final void onAnimationStart(Animation animation)
{
    menu.animating = true;
}
}
