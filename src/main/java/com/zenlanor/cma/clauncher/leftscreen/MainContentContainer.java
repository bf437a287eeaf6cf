/*
 * Holds the workspace and lets a horizontal drag reveal a left screen by scrolling this
 * container's content to negative x, down to minus its own width. onInterceptTouchEvent claims a
 * drag that starts on workspace page 0, or any horizontal drag back while open. onTouchEvent then
 * follows the finger and, on release, picks open or close from fling speed or dragged distance.
 * animateOpen and animateClose start a Scroller that computeScroll advances each frame. The
 * workspace and left screen must be set before touches and showLeftScreen reach them.
 */
package com.zenlanor.cma.clauncher.leftscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.Workspace;
import com.zenlanor.cma.DeviceUtils;

public class MainContentContainer extends FrameLayout {
    // fields
    private Launcher launcher;
    private Workspace workspace;
    private LeftScreenContainer leftScreen;
    /**
     * Set by showLeftScreen and cleared by hideLeftScreen; while false, onInterceptTouchEvent
     * never claims a drag.
     */
    private boolean leftScreenEnabled;

    private int touchSlop;
    private float lastX;
    private float downX;
    private float downY;
    /**
     * Down x minus the latest x, so it is negative when the finger moved right; read on release to
     * choose open or close.
     */
    float dragDelta;
    private boolean dragging;
    private Scroller scroller;
    /**
     * Cached in onLayout. The release logic and both animate methods divide by it, so they need a
     * completed layout with a non-zero width.
     */
    private int containerWidth;
    /**
     * Minimum horizontal speed, in pixels per second, for a release to count as a fling.
     */
    protected int minFlingVelocity = 500;
    /**
     * Flips when an open or close animation starts, not when it ends.
     */
    private boolean opened;
    private VelocityTracker velocityTracker;

    // constructors

    public MainContentContainer(final Context context) {
        super(context);

        init(context);
    }

    public MainContentContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MainContentContainer(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    // properties

    public final boolean getOpened() {
        return opened;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        containerWidth = getWidth();
    }

    // private methods

    private void init(final Context context) {
        if (context != null && context instanceof Launcher) {
            launcher = (Launcher) context;
        }

        // The scaled system touch slop is the movement a touch needs before it counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(getContext(), new AccelerateInterpolator());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    // touch handling
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            lastX = event.getX();
            // The down is never intercepted, so children still receive taps; only its position is
            // recorded for the move checks.
            return false;

        case MotionEvent.ACTION_MOVE:
            float x = event.getX();
            float y = event.getY();

            // intercept horizontal drags only while the left screen is enabled
            if (launcher == null || !launcher.isWorkspaceVisible() || !leftScreenEnabled) {
                break;
            }

            // From page 0 while closed, only a rightward move past the slop that is more
            // horizontal than vertical is claimed. While open, a leftward move of the same kind is
            // claimed on any page.
            boolean onLeftPage = workspace.getCurrentPage() == 0;
            if (onLeftPage && !opened) {
                if (x - downX > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    dragging = true;
                    return true;
                }

            } else if (opened) {
                if (-x + downX > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    dragging = true;
                    return true;
                }
            }

            break;
        }

        // Moves that are not claimed fall back to the default, so children keep the gesture.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getAction();
        final int scrollX = getScrollX();

        // The tracker is created on the first event and recycled on up or cancel, so each gesture
        // starts with fresh velocity data.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            lastX = event.getX();
            break;

        case MotionEvent.ACTION_MOVE:
            if (launcher == null) {
                return false;
            }

            if (!launcher.isWorkspaceVisible()) {
                return false;
            }

            // The content follows the finger only during a claimed drag or while open; otherwise
            // only the event is tracked.
            if (dragging || opened) {
                float x = event.getX();
                // The sign is flipped against the finger: moving right by 30 px gives delta -30,
                // which scrolls the content right.
                int delta = (int) (lastX - x);

                // A step is applied only if the new scrollX stays within -containerWidth to 0. A
                // step past either end is dropped whole: with scrollX -950, width 1000 and delta
                // -80, the result would be -1030, so nothing scrolls.
                if (scrollX + delta <= 0) {
                    if (scrollX + delta >= containerWidth * -1) {
                        scrollBy(delta, 0);
                    }
                }

                lastX = x;
                dragDelta = downX - x;
            }

            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!launcher.isWorkspaceVisible()) {
                return false;
            }

            dragging = false;
            dragDelta = downX - event.getX();
            velocityTracker.computeCurrentVelocity(1000); // in pixels per
                                                          // second.

            float xVelocity = velocityTracker.getXVelocity();
            // A fling needs both more than 25 px of travel and more than minFlingVelocity. Its
            // direction alone then decides: rightward velocity opens and leftward closes.
            boolean flinging = Math.abs(dragDelta) > 25f
                    && Math.abs(xVelocity) > minFlingVelocity;
            // This is the fraction of the width dragged. With width 1000, a 450 px rightward drag
            // gives dragDelta -450 and 0.45, which reaches 0.4 and opens; a 300 px drag gives 0.3
            // and closes.
            float dragThreshold = Math.abs(dragDelta / containerWidth);
            if (flinging) {
                if (xVelocity > 0) {
                    animateOpen(true);
                } else {
                    animateClose(true);
                }
            } else {
                if (dragDelta < 0) {
                    if (dragThreshold >= 0.4f) {
                        animateOpen(false);
                    } else {
                        animateClose(false);
                    }
                } else {
                    // For leftward or zero travel, 40% or more closes. A shorter drag restores the
                    // previous state, so it reopens if the screen was open.
                    if (dragThreshold >= 0.4f) {
                        animateClose(false);
                    } else if (opened) {
                        animateOpen(false);
                    } else {
                        animateClose(false);
                    }
                }
            }

            invalidate();
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }

        return true;
    }

    // scrolling
    private void animateOpen(final boolean isCalledByFling) {
        final int scrollX = getScrollX();
        // A fling always takes 150 ms. Otherwise the time scales with the remaining distance at
        // 400 ms per full width: with width 1000 and scrollX -600, that is 400*400/1000 = 160 ms.
        int duration = isCalledByFling ? 150 : (Math
                .abs(-containerWidth - scrollX) * 400 / containerWidth);
        // The target scrollX is -containerWidth, which shifts the content right by a full width.
        scroller.startScroll(scrollX, 0, -containerWidth - scrollX, 0, duration);
        opened = true;

        invalidate();
    }

    public final void animateClose(final boolean isCalledByFling) {
        final int scrollX = getScrollX();
        // Same scheme toward 0: with width 1000 and scrollX -600, the close takes 600*400/1000 =
        // 240 ms.
        int duration = isCalledByFling ? 150 : (Math.abs(scrollX) * 400 / containerWidth);
        scroller.startScroll(scrollX, 0, -scrollX, 0, duration);
        opened = false;

        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during drawing. Each frame moves to the scroller's current x and posts another
        // invalidate until the animation has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else {
            scroller.abortAnimation();
            scroller.forceFinished(true);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    // control
    public final void showLeftScreen() {
        if (launcher != null && !leftScreenEnabled) {
            leftScreenEnabled = true;
            // Places the left screen at minus the screen width, off to the left, so it only
            // appears as the content scrolls right.
            leftScreen.setX(DeviceUtils.getScreenWidth(launcher) * -1);
            leftScreen.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLeftScreen() {
        if (launcher != null && leftScreenEnabled) {
            leftScreenEnabled = false;
            leftScreen.setVisibility(View.GONE);
            // Disabling while open also starts the 150 ms close, so the content does not stay
            // scrolled toward the hidden screen.
            if (opened) {
                animateClose(true);
            }
        }
    }

    // properties
    public final void setWorkspace(final Workspace value) {
        workspace = value;
    }

    public final void setLeftScreen(final LeftScreenContainer value) {
        leftScreen = value;
    }
}
