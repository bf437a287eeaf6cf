package com.zenlanor.cma;

/**
 * The launcher's own entries in the app drawer: their launch intents tell the launcher that they
 * were started from the drawer.
 */
public final class InternalApps {
    /**
     * Equal to the launcher's own package name.
     */
    public static final String drawerAwarePackage = AppConstants.LAUNCHER_PACKAGE;

    private InternalApps() {
    }
}
