/*
 * A ScrollView meant to sit inside another scroll view: when a touch starts, it asks the parent
 * not to intercept, and when the touch lifts it allows the parent to intercept again. The parent
 * field must be set by its owner; while it is null, touch handling is left to ScrollView.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {

    /**
     * The outer scroll view; null disables the parent handling.
     */
    ScrollView parent;
    int lastTouchY;
    
    private int pendingState = 0;
    int threshold = 10;

    private Handler handler = new Handler();
    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parent == null) {
            return super.onInterceptTouchEvent(ev);
        } 

        boolean intercept = false;

        // Records the start position and blocks the parent from taking the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = (int) ev.getY();
                
            allowParentIntercept(false);
        } else if(ev.getAction() == MotionEvent.ACTION_UP) {
            allowParentIntercept(true);
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Move events are never intercepted here, so the children keep receiving them.
            return intercept;
        } 

        intercept = super.onInterceptTouchEvent(ev);
        
        return intercept;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private void allowParentIntercept(boolean allow) {
        // requestDisallowInterceptTouchEvent takes the opposite meaning, so the flag is inverted.
        parent.requestDisallowInterceptTouchEvent(!allow);
    }

}
