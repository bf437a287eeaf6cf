package com.zenlanor.cma;

/**
 * How theme packages are recognised: the store installs them as
 * com.zenlanor.cma.clauncher.theme.v&lt;name&gt; or com.theme.launcher.android.&lt;name&gt;.
 */
public final class ThemePrefixes {
    public static final String primaryPrefix = "com.zenlanor.cma.clauncher.theme.v";
    public static final String secondaryPrefix = "com.theme.launcher.android.";
    /** A white flag with this value turns theme detection off. */
    public static final String excludedFlag = "white";
    /** The launcher's own package, whose entries the app pickers leave out. */
    public static final String themePackage = AppConstants.LAUNCHER_PACKAGE;
    /**
     * When set, app icons are decoded as plain bitmaps instead of the density-matched drawable.
     * Off by default.
     */
    public static boolean decodeRawIcons = false;

    /**
     * Holds only constants and is never instantiated.
     */
    private ThemePrefixes() {
    }
}
