package com.zenlanor.cma.clauncher;

/**
 * What the launcher shows. The values start at 1: onSaveInstanceState stores the state minus one
 * and onCreate maps it back through values().
 */
final class LauncherState {
    static final int WORKSPACE = 1;
    static final int APPS_CUSTOMIZE = 2;
    static final int APPS_CUSTOMIZE_SPRING_LOADED = 3;

    private LauncherState() {
    }

    /**
     * Index i holds state i + 1, so values()[saved] restores a state that was saved minus one.
     */
    static int[] values() {
        return new int[]{WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED};
    }
}
