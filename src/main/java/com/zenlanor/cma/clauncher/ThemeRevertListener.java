package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.theme.DatabaseManager;

/**
 * Runs when a theme could not be applied: goes back to the theme used before.
 */
final class ThemeRevertListener implements Runnable {

    private final Launcher launcher;

    ThemeRevertListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // init is called on every run, ahead of getInstance, so revert does not rely on an earlier
        // init.
        DatabaseManager.init(launcher);
        DatabaseManager.getInstance().revert();
    }
}
