/*
 * Pager that takes every touch from its children and tells taps from swipes itself. An UP within
 * 20 px horizontally of the DOWN counts as a tap: the pager hit-tests the items of one page row,
 * marks the hit item pressed, clicks it and sends message 1 to its handler 200 ms later. Any other
 * gesture goes to the normal ViewPager handling.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShortcutViewPager extends ViewPager {

    /** 命中区域 */
    private Rect hitRect = new Rect();
    PointF downPoint = new PointF();
    PointF upPoint = new PointF();
    TextView pressedTextView;

    private Handler resetHandler;

    public ShortcutViewPager(Context context) {
        super(context);
        resetHandler = new PagerHandlerCallback(this);
    }

    public ShortcutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetHandler = new PagerHandlerCallback(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true routes all events here, so the item views never receive touches directly.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        upPoint.x = event.getX();
        upPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            // Keeps ancestors from intercepting the gesture while the pager handles it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only horizontal distance is measured, so a long vertical drag still counts as a tap.
            if (Math.abs(downPoint.x-upPoint.x)<20) {
                pressedTextView = null;
                // With three children and current item 0, this reads child 2.
                LinearLayout view = (LinearLayout) this.getChildAt(getChildCount() - 1 - getCurrentItem());
                int count = view.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = view.getChildAt(i);
                    child.getHitRect(hitRect);
                    if (hitRect.contains((int) upPoint.x, (int) upPoint.y)) {
                        pressedTextView = (TextView) child;
                        break;
                    }
                }
                if (pressedTextView != null) {
                    pressedTextView.setPressed(true);
                    pressedTextView.performClick();
                    resetHandler.sendEmptyMessageDelayed(1, 200);
                }
                // The tap's UP is consumed and is not passed to ViewPager.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
