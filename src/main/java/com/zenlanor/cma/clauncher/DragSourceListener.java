package com.zenlanor.cma.clauncher;

/**
 * Told by the drag controller when a drag starts and when it ends, whatever the drop target.
 */
public interface DragSourceListener {

    /**
     * A drag has started.
     *
     * @param source where the drag comes from
     * @param info the dragged item
     */
    void onDropCompleted(DragViewListener source, Object info);

    /** The drag has ended, with or without a drop. */
    void onDragEnd();
}
