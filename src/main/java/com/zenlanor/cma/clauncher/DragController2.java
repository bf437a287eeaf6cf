package com.zenlanor.cma.clauncher;

/**
 * Starts, cancels and reports the state of a drag of a DragObject.
 */
public interface DragController2 {

    void cancelDrag();

    boolean isDragging();

    void onDragEnd();

    boolean startDrag(DragObject dragobject, int i, int j, int k);
}
