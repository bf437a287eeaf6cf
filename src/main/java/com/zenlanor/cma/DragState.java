package com.zenlanor.cma;

import android.view.View;
import android.widget.ImageView;

/**
 * The touch and drag positions of one gesture on a DragGridView.
 */
final class DragState {
    /** Touch point of the last ACTION_DOWN, in view coordinates. */
    int downX;
    int downY;
    /** Screen position minus view position of that touch. */
    int rawOffsetX;
    int rawOffsetY;
    /** Finger offset inside the dragged image. */
    int offsetX;
    int offsetY;
    /** Adapter position of the dragged cell, -1 while nothing is dragged. */
    int dragPosition = -1;
    /** Cell the finger is over, -1 when none. */
    int targetPosition = -1;
    View draggedView;
    /**
     * Null when no drag image is shown; the end listeners check this before removing it.
     */
    ImageView dragImageView;
    final DragGridView gridView;

    DragState(DragGridView gridView, byte unused) {
        this.gridView = gridView;
    }
}
