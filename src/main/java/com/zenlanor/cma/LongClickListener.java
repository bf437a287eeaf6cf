package com.zenlanor.cma;

/**
 * Receives the long press on a DragItem.
 */
public interface LongClickListener {
    /**
     * Called from DragItem.onLongPressed; with no listener set, the long press is ignored.
     */
    void onLongClick();
}
