package com.zenlanor.cma.clauncher;

/**
 * Auto-scroll step for a DragScrollView; each run scrolls once and reposts the view's autoScroller
 * every 10 ms until a limit is reached.
 */
final class DragScrollRunnable
        implements Runnable {

    private int direction;

    final DragScrollView view;

    DragScrollRunnable(DragScrollView view1) {
        super();
        view = view1;
    }

    public final void run() {
        // Direction 0 scrolls up until the top is reached; any other value scrolls down until the
        // content bottom is visible.
        if (direction == 0) {
            if (view.getScrollY() <= 0) {
                return;
            } else {
                view.scrollBy(0, -view.scrollSpeed);
            }
        } else {
            if (view.getScrollY() + view.getHeight() >= view.getContentHeight()) {
                return;
            }
            view.scrollBy(0, view.scrollSpeed);
        }
        // Reposting stops as soon as either limit returns early above, which ends the scroll loop.
        view.handler.postDelayed(view.autoScroller, 10L);
    }

    final void setDirection(int i) {
        direction = i;
    }
}
