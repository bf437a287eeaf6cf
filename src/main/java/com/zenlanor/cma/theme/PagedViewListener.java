package com.zenlanor.cma.theme;

/**
 * A part of the launcher that shows icons or colours of the theme: it takes a newly applied theme
 * from the theme task that applied it.
 */
public interface PagedViewListener {

    /**
     * Called on the theme task's thread; work on views goes through the poster to the main thread.
     */
    void applyTheme(MainThreadPoster poster, IconRequest request);
}
