package com.zenlanor.cma.themeapply;

/**
 * How applying a theme went.
 */
public final class ApplyStatus {

    /**
     * This starts false; ThemeTask sets it to true before it applies any request.
     */
    public boolean success;

    /** Why the theme was not applied; null on success. */
    public String reason;
}
