package com.zenlanor.cma.clauncher;

/**
 * Page mode of the workspace: plain, editing (long-pressed add-item mode), or with the trailing
 * add page.
 */
final class ScreenMode {
    /**
     * Plain ints, not an enum; the three values must stay distinct.
     */
    static final int NORMAL = 0;
    static final int EDIT = 1;
    static final int WITH_ADD_SCREEN = 2;

    private ScreenMode() {
    }
}
