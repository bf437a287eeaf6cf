package com.zenlanor.cma;

/**
 * Told by an OverScrollView where it is scrolled: range is the scroll position, negative while the
 * content is pulled down past its top, and maxRange the farthest it may be pulled.
 */
public interface OverScrollListener {
    /**
     * range is the scroll y; past the bottom it exceeds the content's scroll range.
     */
    void onScroll(int range, int maxRange);
}
