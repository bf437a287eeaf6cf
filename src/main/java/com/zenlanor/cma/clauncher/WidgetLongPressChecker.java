package com.zenlanor.cma.clauncher;

/**
 * Simple long press detector.
 *
 */
final class WidgetLongPressChecker implements Runnable {
    /**
     * Current attached window count index.
     */
    private int windowAttachCount;
    /**
     * Current {@link CmaWidgetHostView} internal instance.
     */
    final CmaWidgetHostView view;

    /**
     * Creates a new {@code WidgetLongPressChecker}.
     *
     * @param widgetHostView The {@code CmaWidgetHostView} on which the long press is performed.
     */
    WidgetLongPressChecker(CmaWidgetHostView widgetHostView) {
        view = widgetHostView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Fires only if the view is still attached, focused, attached to the same window as when
        // the press started, and not told to skip the touch.
        if(view.getParent() != null && view.hasWindowFocus() && windowAttachCount == view.getWindowAttachCount()
                && !view.skipNextTouch && view.performLongClick()) {
            view.skipNextTouch = true;
        }
    }

    /**
     * Updates the current window attached count.
     */
    public final void rememberWindowAttachCount() {
        // Call when the press starts; a later attach count means the view was re-attached and the
        // long press is dropped.
        windowAttachCount = view.getWindowAttachCount();
    }
}
