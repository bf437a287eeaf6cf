package com.zenlanor.cma.clauncher.menu.net.config;

/**
 * Settings of the menus' network helpers. Debug output is off unless a developer turns it on.
 */
public final class Config {

    /**
     * Nothing here writes it, so isDebug returns false unless the source is changed.
     */
    private static boolean debug = false;

    private Config() {
    }

    public static boolean isDebug() {
        return debug;
    }
}
