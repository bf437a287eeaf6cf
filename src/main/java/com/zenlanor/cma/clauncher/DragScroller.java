package com.zenlanor.cma.clauncher;

/**
 * A paged view that the drag controller scrolls while a drag rests at its left or right edge.
 */
public interface DragScroller {

    /** Moves one page to the left. */
    void scrollLeft();

    /**
     * Called when the drag leaves the scroll area at the edge.
     *
     * @return whether the view changed its drag state
     */
    boolean onExitScrollArea();

    /** Moves one page to the right. */
    void scrollRight();

    /**
     * Called when the drag enters the scroll area at an edge.
     *
     * @param direction 0 for the left edge, 1 for the right one
     * @return whether the view will scroll
     */
    boolean onEnterScrollArea(DragObject dragobject, int x, int y, int direction);
}
