package com.zenlanor.cma;

/**
 * Receives the click on a DragItem.
 */
public interface ClickListener {
    /**
     * Called from DragItem.onClicked; with no listener set, the click is ignored.
     */
    void onClick();
}
