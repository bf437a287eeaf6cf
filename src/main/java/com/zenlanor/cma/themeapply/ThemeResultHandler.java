package com.zenlanor.cma.themeapply;

import com.zenlanor.cma.theme.MainThreadPoster;

/**
 * The task that applied a theme, as the views that take the theme see it: it runs their work on
 * the main thread, in the order it was handed over.
 */
public interface ThemeResultHandler extends MainThreadPoster {

    /**
     * Runs the listener on the main thread once the work handed over before it is done.
     */
    void setOnCompleteListener(Runnable listener);
}
