package com.zenlanor.cma.clauncher;

import android.graphics.Rect;

/**
 * Shows, while an item is dragged over the shrunken pages of edit mode, which page it would land
 * on.
 */
final class DragHelper {
    final Launcher launcher;
    /** The frame drawn around the page under the drag. */
    final DropPageIndicator indicator;
    private final Rect pageRect = new Rect();

    DragHelper(Launcher launcher) {
        this.launcher = launcher;
        this.indicator = new DropPageIndicator(launcher);
    }

    /** Frames the page in the drag layer, or hides the frame for no page. */
    final void showFor(CellLayout layout) {
        // A null page hides the frame.
        if (layout == null) {
            indicator.hide();
            return;
        }
        DragLayer dragLayer = launcher.getDragLayer();
        // The rect is in drag layer coordinates and sized by the page's scale, so the frame fits
        // the shrunken page.
        dragLayer.getViewRectRelativeToSelf(layout, pageRect);
        indicator.show(dragLayer, pageRect);
    }
}
