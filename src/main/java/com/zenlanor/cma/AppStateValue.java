package com.zenlanor.cma;

/**
 * Build states of the launcher.
 */
public enum AppStateValue {
    /**
     * Any state other than RELEASE turns on diagnostic logging.
     */
    DEBUG, RELEASE
}
