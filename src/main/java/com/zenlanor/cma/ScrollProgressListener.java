package com.zenlanor.cma;

/**
 * Told by a HeaderGridView how far its header has scrolled away: 0 while it is fully shown, 1 once
 * it is out of sight.
 */
public interface ScrollProgressListener {
    /**
     * Values between 0 and 1 mean the header is only partly scrolled away.
     */
    void onScrollProgress(float progress);
}
