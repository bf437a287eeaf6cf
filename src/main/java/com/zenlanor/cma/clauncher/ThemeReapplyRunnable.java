package com.zenlanor.cma.clauncher;

/**
 * Applies the stored theme again on the main thread: a theme package, or the launcher's own look.
 */
final class ThemeReapplyRunnable implements Runnable {

    private final Launcher launcher;
    private final String packageName;

    ThemeReapplyRunnable(Launcher launcher, String packageName) {
        this.launcher = launcher;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // A null package name means no theme package, so the launcher's built-in look is applied
        // instead.
        if (packageName != null) {
            Launcher.applyPackageTheme(launcher, packageName, null);
        } else {
            launcher.applyDefaultTheme();
        }
    }
}
