package com.zenlanor.cma.theme;

/**
 * Runs work on the main thread for code that runs on a background thread.
 */
public interface MainThreadPoster {

    /**
     * Hands the runnable over so it runs on the main thread rather than on the caller's thread.
     */
    void post(Runnable runnable);
}
