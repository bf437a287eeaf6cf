package com.zenlanor.cma.clauncher;

/**
 * The states of the workspace pages: shown at full size, shrunk for editing, or shrunk into the
 * overview of all pages.
 */
final class ScreenOverviewMode {
    /**
     * Plain ints, not an enum; the three values must stay distinct.
     */
    static final int NORMAL = 0;
    static final int EDIT = 1;
    static final int OVERVIEW = 2;

    private ScreenOverviewMode() {
    }
}
