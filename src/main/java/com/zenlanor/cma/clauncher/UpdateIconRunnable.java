/*
 * Holds a label view and a colour so the colour change can be posted and applied later, whenever
 * the runnable is run.
 */
package com.zenlanor.cma.clauncher;

/**
 * Gives one workspace shortcut the new label colour of Workspace.setTextColor.
 */
final class UpdateIconRunnable implements Runnable {
    final CellLayoutHelper cellGroup;
    final BubbleTextView textView;
    final int color;

    UpdateIconRunnable(CellLayoutHelper cellGroup, BubbleTextView textView, int color) {
        this.cellGroup = cellGroup;
        this.textView = textView;
        this.color = color;
    }

    @Override
    public final void run() {
        // Applies the colour captured at construction, not whatever colour is current when this
        // runs.
        textView.setBaseTextColor(color);
    }
}
