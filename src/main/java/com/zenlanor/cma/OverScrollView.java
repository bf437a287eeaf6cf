package com.zenlanor.cma;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose content may be pulled past its ends by up to MAX_OVER_SCROLL_DP (it springs
 * back on release), which reports every scroll position to its listener, and whose height can be
 * capped.
 */
public class OverScrollView extends ScrollView {
    private static final int MAX_OVER_SCROLL_DP = 100;

    private final int maxOverScroll;
    private OverScrollListener scrollListener;
    private int maxHeight = -1;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 100 dp in pixels: 200 px at density 2.0.
        maxOverScroll = (int) (MAX_OVER_SCROLL_DP * context.getResources().getDisplayMetrics().density);
        // Lets the content be pulled even when it is too short to scroll.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public final void setScrollListener(OverScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Caps the view's height; a negative value removes the cap.
     */
    public final void setMaxHeight(int maxHeight) {
        // Zero is a valid cap.
        this.maxHeight = maxHeight;
        // The cap takes effect at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight >= 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED spec would let the view grow without limit. With a cap of 600,
            // EXACTLY 800 becomes AT_MOST 600, and AT_MOST 400 is kept.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only a finger pulls the content past its ends this far; flings keep their own limit.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, isTouchEvent ? maxOverScroll : maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            // maxRange is always the pull limit, not the content's scroll range.
            scrollListener.onScroll(y, maxOverScroll);
        }
    }
}
