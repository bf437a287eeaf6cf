package com.zenlanor.cma.themeapply;

import android.content.Context;

/**
 * A theme to apply, as a theme task is asked for it.
 */
public abstract class ThemeRequest {

    /**
     * Makes this theme the one in use. Returns null when it is, or why it is not.
     */
    public abstract String apply(Context context);
}
