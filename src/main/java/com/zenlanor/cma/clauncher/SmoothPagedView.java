/*
 * Pages by deferring to PagedView while useDefaultScroll is 1, which init sets. On the other path
 * it snaps with its own timed scroll and an exponential follow in computeScroll.
 * snapToDestination, scrollToPage and snapToPage all end in smoothScrollTo on that path.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public abstract class SmoothPagedView extends PagedView {
    /**
     * Negative constant equal to 0.016 / ln 0.75, so exp(t / DECAY_CONSTANT) equals 0.75 raised to
     * t / 0.016. That is 0.75 after one 16 ms frame and about 0.56 after two.
     */
    private static final float DECAY_CONSTANT = (float) (0.016 / Math
            .log(0.75));

    private float velocityScale;
    private float durationFactor;
    private Interpolator interpolator;
    int useDefaultScroll;

    public SmoothPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mUsePagingTouchSlop = false;
        // useDefaultScroll has no initializer, so a value written during the superclass
        // constructor is not reset before this read.
        smoothScrollEnabled = useDefaultScroll != 1;
    }

    @Override
    protected final void init() {
        super.init();
        useDefaultScroll = 1;
        if (useDefaultScroll == 0) {
            velocityScale = 2500;
            durationFactor = 0.4f;
            interpolator = new SmoothInterpolator();
            scroller = new Scroller(getContext(), interpolator);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected final void snapToDestination() {
        if (useDefaultScroll == 1) {
            super.snapToDestination();
            return;
        }

        scrollToPage(getDestinationPage(), 0);

    }

    @Override
    protected final void scrollToPage(int whichPage, int duration) {
        if (useDefaultScroll == 1) {
            super.scrollToPage(whichPage, duration);
            return;
        } else {
            smoothScrollTo(whichPage, true);
        }
    }

    private void smoothScrollTo(int whichPage, boolean qsbSnap) {
        // Ensure that we clamp to the bounds
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

        // At least one page, so the duration is (pageDelta + 1) × 100 plus 100 ms. A snap to the
        // current page takes 300 ms, and a jump of two pages takes 400 ms.
        int pageDelta = Math.max(1, Math.abs(whichPage - currentPage));
        // delta is how far the target page's offset lies from the current pageOffset.
        int delta = getChildOffset(whichPage) - getRelativeChildOffset(whichPage)
                - pageOffset;

        int duration = (pageDelta + 1) * 100;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // A page scroll tells the interpolator the page distance; a snap resets it.
        if (qsbSnap) {
            ((SmoothInterpolator) interpolator).setDistance(Math.abs(pageDelta));
        } else {
            ((SmoothInterpolator) interpolator).reset();
        }

        int velocity = 0;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration += (duration / (velocity / velocityScale)) * durationFactor;
        } else {
            duration += 100;
        }
        startScroll(whichPage, delta, duration);
    }

    @Override
    public final void snapToPage(int currentPage) {
        if (useDefaultScroll == 1) {
            super.snapToPage(currentPage);
            return;
        }
        smoothScrollTo(currentPage, false);
    }

    @Override
    public void computeScroll() {
        if (useDefaultScroll == 1) {
            super.computeScroll();
            return;
        }

        if (isScrollFinished()) {
            return;
        }
        // While touchState is 1, each frame covers a share of the remaining gap to targetScroll,
        // set by the time since the last frame. After 16 ms the view moves 75 px of a 100 px gap,
        // and it keeps redrawing until the gap is within 1 px.
        if (touchState == 1) {
            float now = System.nanoTime() / 1e9f;
            float e = (float) Math.exp((now - lastFrameTime) / DECAY_CONSTANT);
            float diff = targetScroll - pageOffset;
            scrollTo((int) Math.round(pageOffset + e * diff), mScrollY);
            lastFrameTime = now;

            // Keep on drawing until the animation has finished.
            if (diff > 1f || diff < -1f) {
                invalidate();
                return;
            }
        }
    }
}
