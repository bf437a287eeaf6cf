package com.zenlanor.cma;

/**
 * Names of the launcher's own package and home activity.
 */
public final class AppConstants {
    /**
     * InternalApps.drawerAwarePackage takes this same value.
     */
    public static final String LAUNCHER_PACKAGE =
            "com.rennetec.apple.ios.iphone.x.ios11.vivo.jio.oppo.nokia.lenovo.oneplus.rennetec.pro";
    /**
     * Fully qualified name of the home activity class.
     */
    public static final String LAUNCHER_CLASS = "com.zenlanor.cma.clauncher.Launcher";

    private AppConstants() {
    }
}
