package com.zenlanor.cma.clauncher;

/**
 * Turns the page once the drag has rested at an edge for the scroll delay.
 */
final class EdgeScrollRunnable implements Runnable {
    final DragController controller;
    private int direction;

    EdgeScrollRunnable(DragController controller) {
        this.controller = controller;
    }

    /**
     * Called before each posting; run reads the value when it runs, so the latest direction wins.
     */
    final void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public final void run() {
        controller.scrollPage(direction);
    }
}
