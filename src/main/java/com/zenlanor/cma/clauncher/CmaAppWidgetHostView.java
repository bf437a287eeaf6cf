/*
 * Widget host view that detects long presses itself. Action 0 posts a CmaLongPressChecker after
 * the system long-press timeout, and actions 1 and 3 cancel it. If the checker performs a long
 * click, it sets longPressed, and the next intercepted event is then taken away from the widget.
 * The view and the checker share that flag and the window attach count.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class CmaAppWidgetHostView
extends com.zenlanor.cma.cmawidget.CmaWidgetHostView {
    private LayoutInflater mInflater;
    private CmaLongPressChecker longPressChecker;
    /**
     * Set by CmaLongPressChecker after a long click succeeds, then read and cleared on the next
     * intercept.
     */
    boolean longPressed;
    
    public CmaAppWidgetHostView(Context context) {
        super(context);
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
    
    @Override
    protected final View getErrorView() {
        return this.mInflater.inflate(2130903069, this, false);
    }
    
    // Blocks focus from reaching the widget's children
    @Override
    public final int getDescendantFocusability() {
        return 393216;
    }
    
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Consumes the first event after a long click so the widget's children do not react to it
        // too, and resets the flag for the next gesture.
        if (this.longPressed) {
            this.longPressed = false;
            return true;
        }
        switch (motionEvent.getAction()) {
            case 0:
                this.longPressed = false;
                if (this.longPressChecker == null) {
                    this.longPressChecker = new CmaLongPressChecker(this);
                }
                // Recording the attach count lets the checker skip firing if the view was detached
                // and reattached before the timeout.
                this.longPressChecker.saveAttachCount();
                postDelayed(this.longPressChecker, (long) ViewConfiguration.getLongPressTimeout());
                return false;
            case 1:
            case 3:
                this.longPressed = false;
                // The checker is only created on the first action 0, so it can still be null here.
                if (this.longPressChecker != null) {
                    removeCallbacks(this.longPressChecker);
                }
                return false;
            default:
                return false;
        }
    }
    
    /** Readable by the long-press checker, which lives beside this class. */
    @Override
    protected final int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();
        this.longPressed = false;
        if (this.longPressChecker != null) {
            removeCallbacks(this.longPressChecker);
        }
    }
}
