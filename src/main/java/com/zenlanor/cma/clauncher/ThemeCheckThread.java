package com.zenlanor.cma.clauncher;

/**
 * Checks, off the main thread, whether the wallpaper that goes with the theme must be applied or
 * its cached copies dropped.
 */
final class ThemeCheckThread extends Thread {

    private final Launcher launcher;

    ThemeCheckThread(Launcher launcher) {
        super("ThemeCheckThread");
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.checkThemeApplied();
    }
}
