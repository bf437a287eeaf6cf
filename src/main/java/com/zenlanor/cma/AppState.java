package com.zenlanor.cma;

/**
 * The build state the launcher runs in; diagnostic logging is written only outside RELEASE.
 */
public final class AppState {
    /**
     * Public and not final, so it can be switched at run time; starts as RELEASE.
     */
    public static AppStateValue current = AppStateValue.RELEASE;

    private AppState() {
    }
}
