package com.zenlanor.cma.clauncher;

import android.content.Context;

/**
 * Runs once the views have taken an applied theme: remembers that a theme was applied (the task
 * releases its lock itself).
 */
final class ThemeAppliedListener implements Runnable {

    private final Launcher launcher;

    ThemeAppliedListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // commit returns only after the write, so the flag is stored before run ends. The file is
        // "spf_theme" for any process reading it.
        launcher.getSharedPreferences("spf_theme", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("theme_theme_apply", true).commit();
    }
}
