package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A horizontal row of full-width pages that the user swipes between. The pages are laid out side
 * by side; a drag scrolls them with the finger and, when the finger is lifted, a scroller snaps
 * to the nearest page or, after a fling, to the next one in the fling's direction. Subclasses
 * get hooks for the start and end of a page move, the page change, the transform of the pages
 * while scrolling and the over-scroll past the first and last page.
 */
public abstract class PagedView extends ViewGroup {
    /**
     * INVALID_PAGE in nextPage means no snap is running; in SavedState it means no page was saved.
     */
    static final int INVALID_PAGE = -1;
    static final int INVALID_POINTER = -1;

    static final int TOUCH_STATE_REST = 0;
    static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * In these two states lifting the finger snaps one page back or forward; near the first or
     * last page it snaps to the nearest page.
     */
    static final int TOUCH_STATE_PREV_PAGE = 2;
    static final int TOUCH_STATE_NEXT_PAGE = 3;

    /** A fling faster than this, in dp per second, turns the page. */
    private static final int MIN_FLING_VELOCITY_DP = 300;
    /** A drag past this share of the page turns the page without a fling. */
    private static final float SIGNIFICANT_MOVE_THRESHOLD = 0.4F;
    /** Share of the page an over-scroll may reach. */
    private static final float OVERSCROLL_DAMP_FACTOR = 0.14F;
    /**
     * In milliseconds, as given to the Scroller.
     */
    private static final int DEFAULT_SNAP_DURATION = 550;

    protected int currentPage;
    protected int nextPage = INVALID_PAGE;
    protected Scroller scroller;
    protected int touchState = TOUCH_STATE_REST;
    protected int touchSlop;
    protected int pagingTouchSlop;
    /**
     * Chooses pagingTouchSlop over touchSlop when handleTouchMove decides whether a drag becomes a
     * scroll.
     */
    protected boolean mUsePagingTouchSlop = true;
    /** Set by the smooth-scrolling subclass when it eases the scroll itself. */
    protected boolean smoothScrollEnabled;
    protected int maximumVelocity;
    protected int minFlingVelocity;
    protected int activePointerId = INVALID_POINTER;
    /**
     * Scroll of the last page; scrollTo never leaves the view past 0 or this, and a request beyond
     * goes to the over-scroll hooks.
     */
    protected int maxScrollX;
    protected int pageSpacing;
    protected int pageLeftPadding;
    protected int pageSnapDuration = DEFAULT_SNAP_DURATION;
    /** Scroll position before clamping to the pages, in pixels. */
    protected int pageOffset;
    /** Scroll position the finger asks for. */
    protected float targetScroll;
    /** Time of the last smoothing step, in seconds. */
    protected float lastFrameTime;
    protected float displayDensity;
    protected boolean firstLayout = true;
    protected boolean contentIsRefreshable = true;
    protected boolean fadeInAdjacentScreens = true;
    protected boolean centerPagesVertically = true;
    protected boolean overScrollEnabled = true;
    protected boolean pageMoving;
    protected boolean contentLoaded;
    private boolean dataReady;
    protected View.OnLongClickListener longClickListener;
    /** Per page: true while its items have not been loaded into it yet. */
    protected ArrayList<Boolean> dirtyPageContent = new ArrayList<>();

    /** Cell counts and page padding of the pages, for grids of items. */
    protected int cellCountX;
    protected int cellCountY;
    protected int pageLayoutPaddingTop;
    protected int pageLayoutPaddingBottom;
    protected int pageLayoutPaddingLeft;
    protected int pageLayoutPaddingRight;
    protected int pageLayoutWidthGap;
    protected int pageLayoutHeightGap;

    private VelocityTracker velocityTracker;
    private float downMotionX;
    private float downMotionY;
    private float lastMotionX;
    /**
     * Fraction of a pixel dropped when scrolling by whole pixels, added to the next move so slow
     * drags do not lose distance.
     */
    private float lastMotionXRemainder;
    /**
     * Sum of absolute moves, so a drag that goes back and forth still counts as longer than the
     * slop for a fling.
     */
    private float totalMotionX;
    private int downScrollX;
    /**
     * How far the pages are drawn past the first or last page; 0 while the scroll is within
     * bounds.
     */
    private int overScrollX;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagedView, defStyle, 0);
        pageLayoutWidthGap = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutWidthGap, 0);
        pageLayoutHeightGap = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutHeightGap, 0);
        pageLayoutPaddingTop = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingTop, 0);
        pageLayoutPaddingBottom = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingBottom, 0);
        pageLayoutPaddingLeft = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingLeft, 0);
        pageLayoutPaddingRight = a.getDimensionPixelSize(R.styleable.PagedView_pageLayoutPaddingRight, 0);
        pageSpacing = a.getDimensionPixelSize(R.styleable.PagedView_pageSpacing, 0);
        a.recycle();
        setHapticFeedbackEnabled(false);
        init();
    }

    /** Sets up the scroller and the touch thresholds. */
    protected void init() {
        Context context = getContext();
        scroller = new Scroller(context, new ScrollInterpolator());
        currentPage = 0;
        centerPagesVertically = true;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        pagingTouchSlop = configuration.getScaledPagingTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        displayDensity = context.getResources().getDisplayMetrics().density;
        // At density 2.0 this is 600 px per second.
        minFlingVelocity = (int) (MIN_FLING_VELOCITY_DP * displayDensity);
    }

    /** Decelerating curve of a page snap. */
    private static final class ScrollInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            // (t - 1)^5 + 1 runs from 0 to 1; at t = 0.5 it is already 0.96875, so most of a snap
            // happens early.
            t -= 1.0F;
            return t * t * t * t * t + 1.0F;
        }
    }

    // ---------------------------------------------------------------- pages

    public int getCurrentPage() {
        return currentPage;
    }

    /** The page a running snap goes to, or the current page. */
    final int getNextPage() {
        return nextPage != INVALID_PAGE ? nextPage : currentPage;
    }

    public final int getPageCount() {
        return getChildCount();
    }

    /** The view of a page; subclasses that keep their pages in another order map it here. */
    View getPageAt(int index) {
        return getChildAt(index);
    }

    /** Child index of a page, or page of a child index. */
    protected int getReversedIndex(int index) {
        return index;
    }

    final int indexOfPage(View page) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getPageAt(i) == page) {
                return i;
            }
        }
        return -1;
    }

    public final int getPageSpacing() {
        return pageSpacing;
    }

    /** Width of one page. */
    public final int getPageWidth() {
        View page = getChildCount() > 0 ? getPageAt(0) : null;
        int width = page != null ? page.getMeasuredWidth() : 0;
        // Falls back to this view's width when there is no page or it is not measured yet.
        return width > 0 ? width : getMeasuredWidth();
    }

    /** Left edge of the page in the scrolled content. */
    protected int getChildOffset(int index) {
        if (index < 0 || index >= getChildCount()) {
            return 0;
        }
        View page = getPageAt(index);
        // A laid out page gives its real left; before layout the left is summed from measured
        // widths and spacing.
        if (page.getWidth() > 0 || page.getLeft() > 0) {
            return page.getLeft();
        }
        int offset = getRelativeChildOffset(0);
        for (int i = 0; i < index; i++) {
            offset += getPageAt(i).getMeasuredWidth() + pageSpacing;
        }
        return offset;
    }

    /** Inset that centres the page in this view. */
    protected int getRelativeChildOffset(int index) {
        if (index < 0 || index >= getChildCount()) {
            return 0;
        }
        int width = getPageAt(index).getMeasuredWidth();
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // A 1080 px view with no padding and a 1000 px page gives an inset of 40 px; an odd
        // remainder rounds down.
        return getPaddingLeft() + (available - width) / 2;
    }

    /** Scroll position that shows the page. */
    protected final int getScrollForPage(int index) {
        return getChildOffset(index) - getRelativeChildOffset(index);
    }

    /**
     * How far the page is from the centre of the screen, from -1 (a page to the left) through 0
     * to 1 (a page to the right).
     */
    protected final float getScrollProgress(int screenCenter, View v, int page) {
        int halfScreen = getMeasuredWidth() / 2;
        int totalDistance = getScaledMeasuredWidth(v) + pageSpacing;
        // An unmeasured page would divide by zero; it counts as centred.
        if (totalDistance <= 0) {
            return 0.0F;
        }
        // With 1000 px pages and no spacing, a screen centre at 1000 gives page 1 a delta of 1000
        // - 1500 = -500 and a progress of -0.5.
        int delta = screenCenter - (getChildOffset(page) - getRelativeChildOffset(page) + halfScreen);
        float progress = delta / (float) totalDistance;
        return Math.max(-1.0F, Math.min(1.0F, progress));
    }

    /** The same progress for the screen centre of the current scroll. */
    public final float getScrollProgress(int page) {
        if (page < 0 || page >= getChildCount()) {
            return 0.0F;
        }
        return getScrollProgress(getScrollX() + getMeasuredWidth() / 2, getPageAt(page), page);
    }

    private int getScaledMeasuredWidth(View v) {
        // Rounds the scaled width to the nearest pixel, so a page at scale 0.5 counts as half
        // wide.
        return (int) (v.getMeasuredWidth() * v.getScaleX() + 0.5F);
    }

    /** Whether the effects keep pages in place against the scroll. */
    public boolean shouldCompensateScroll() {
        return getChildCount() > 1;
    }

    /** The page whose centre is nearest the centre of the screen. */
    protected final int getDestinationPage() {
        int screenCenter = getScrollX() + getMeasuredWidth() / 2;
        int minDistance = Integer.MAX_VALUE;
        // With no pages currentPage is returned; on a tie the lower index wins because only a
        // strictly smaller distance replaces it.
        int minIndex = currentPage;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View page = getPageAt(i);
            int pageCenter = getChildOffset(i) + page.getMeasuredWidth() / 2;
            int distance = Math.abs(pageCenter - screenCenter);
            if (distance < minDistance) {
                minDistance = distance;
                minIndex = i;
            }
        }
        return minIndex;
    }

    // ---------------------------------------------------------------- measuring and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Padding wider than the view gives 0 rather than a negative size.
        int childWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, heightSize - getPaddingTop() - getPaddingBottom());
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every page gets the same exact inner size, which getPageWidth relies on by reading
            // page 0 only.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        pageLeftPadding = getPaddingLeft();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int childLeft = getRelativeChildOffset(0);
        for (int i = 0; i < count; i++) {
            View child = getPageAt(i);
            // GONE pages take no slot, so the pages after them close up.
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int childTop = getPaddingTop();
                if (centerPagesVertically) {
                    childTop += (getMeasuredHeight() - verticalPadding - childHeight) / 2;
                }
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                childLeft += childWidth + pageSpacing;
            }
        }
        // Never negative, so a single page narrower than the view still does not scroll.
        maxScrollX = Math.max(0, getScrollForPage(count - 1));
        // The first layout jumps to the current page without a snap; the scroller's final x is set
        // too so the next touch does not see a snap in progress, and the scroll bar is off so the
        // jump does not wake it.
        if (firstLayout && currentPage >= 0 && currentPage < count) {
            setHorizontalScrollBarEnabled(false);
            int scroll = getScrollForPage(currentPage);
            scrollTo(scroll, 0);
            scroller.setFinalX(scroll);
            setHorizontalScrollBarEnabled(true);
            firstLayout = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Pages are transformed after every scroll change, including over-scroll.
        transformPage(l + getMeasuredWidth() / 2);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (longClickListener != null) {
            child.setOnLongClickListener(longClickListener);
        }
        // Adding the first page arms the first-layout jump again.
        firstLayout = firstLayout || getChildCount() == 1;
        invalidate();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Keeps currentPage in range after removal; 0 once no page is left.
        if (currentPage >= getChildCount()) {
            currentPage = Math.max(0, getChildCount() - 1);
        }
        invalidate();
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // Kept so that pages added later get it too.
        longClickListener = listener;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setOnLongClickListener(listener);
        }
    }

    // ---------------------------------------------------------------- scrolling

    @Override
    public void scrollTo(int x, int y) {
        // pageOffset keeps the unclamped request, and scrollBy adds to it, so a pull past an edge
        // keeps growing while the view stays at the edge.
        pageOffset = x;
        targetScroll = x;
        if (x < 0) {
            super.scrollTo(0, y);
            if (overScrollEnabled) {
                onPageProgress(x);
            }
        } else if (x > maxScrollX) {
            super.scrollTo(maxScrollX, y);
            if (overScrollEnabled) {
                onPageProgress(x - maxScrollX);
            }
        } else {
            // Back in bounds, any over-scroll drawn before is dropped.
            overScrollX = 0;
            super.scrollTo(x, y);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(pageOffset + x, getScrollY() + y);
    }

    /**
     * Called with the distance the user pulls past the first (negative) or last (positive) page.
     */
    protected void onPageProgress(float amount) {
        dampedOverScroll(amount);
    }

    /** Lets the pages follow an over-scroll a little, more slowly the further it goes. */
    protected final void dampedOverScroll(float amount) {
        int width = getMeasuredWidth();
        if (width == 0 || amount == 0.0F) {
            return;
        }
        float f = amount / width;
        // A pull of one width gives 0.5 and 0.14 * 0.5 * 1000 = 70 px on a 1000 px view; three
        // widths give 105 px; the shift never reaches 0.14 of the width.
        f = Math.signum(f) * (1.0F - 1.0F / (1.0F + Math.abs(f)));
        applyOverScrollX(Math.round(OVERSCROLL_DAMP_FACTOR * f * width));
    }

    /** Lets the pages follow an over-scroll at a faster rate, up to the damping limit. */
    protected final void applyOverScroll(float amount) {
        int width = getMeasuredWidth();
        if (width == 0 || amount == 0.0F) {
            return;
        }
        // Linear up to the limit: a pull of half a width already reaches 0.14 of the width.
        float f = Math.max(-1.0F, Math.min(1.0F, 2.0F * amount / width));
        applyOverScrollX(Math.round(OVERSCROLL_DAMP_FACTOR * f * width));
    }

    private void applyOverScrollX(int over) {
        overScrollX = over;
        if (over < 0) {
            // Negative shows space left of the first page, anything else shifts past the last
            // page; 0 goes to maxScrollX.
            super.scrollTo(over, getScrollY());
        } else {
            super.scrollTo(maxScrollX + over, getScrollY());
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The result is only for subclasses that call isScrollFinished themselves.
        isScrollFinished();
    }

    /**
     * Moves one step of a running snap, or finishes it once the scroller is done.
     *
     * @return true when this frame moved or settled the pages, so no other scrolling is needed
     */
    protected boolean isScrollFinished() {
        if (scroller.computeScrollOffset()) {
            // The scroll call is skipped only when the view is already there and not
            // over-scrolled; scrollTo resets an over-scroll.
            if (getScrollX() != scroller.getCurrX() || getScrollY() != scroller.getCurrY()
                    || overScrollX != 0) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            invalidate();
            return true;
        } else if (nextPage != INVALID_PAGE) {
            // Clamped because pages may be removed while a snap runs.
            currentPage = Math.max(0, Math.min(nextPage, getChildCount() - 1));
            nextPage = INVALID_PAGE;
            onScreenSelected(currentPage);
            setContentDescription(getPageDescription());
            // With a finger still down the pages stay moving; resetPagingState ends the move when
            // the touch ends.
            if (touchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
            return true;
        }
        return false;
    }

    /** Snaps to the page nearest the centre of the screen. */
    protected void snapToDestination() {
        scrollToPage(getDestinationPage(), pageSnapDuration);
    }

    /** Snaps to the page with the usual duration. */
    public void snapToPage(int whichPage) {
        scrollToPage(whichPage, pageSnapDuration);
    }

    /** Snaps to the page in the given time. */
    protected void scrollToPage(int whichPage, int duration) {
        // With no pages this clamps to 0.
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        // Measured from pageOffset, so a snap begun during an over-scroll also covers the way
        // back.
        int delta = getScrollForPage(whichPage) - pageOffset;
        startScroll(whichPage, delta, duration);
    }

    /**
     * Starts the scroller over the given distance towards the page.
     */
    protected final void startScroll(int whichPage, int delta, int duration) {
        nextPage = whichPage;
        View focused = getFocusedChild();
        // Focus is dropped only when it sits on the page being left.
        if (focused != null && whichPage != currentPage && focused == getPageAt(currentPage)) {
            focused.clearFocus();
        }
        pageBeginMoving();
        awakenScrollBars(duration);
        // A duration of 0 means one millisecond per pixel: 300 px takes 300 ms.
        if (duration == 0) {
            duration = Math.abs(delta);
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (whichPage != currentPage) {
            // Fires as the snap starts, while currentPage is still the old page; currentPage
            // changes when the scroller finishes.
            onPageChanged(whichPage, currentPage, whichPage > currentPage ? 1 : -1);
        }
        scroller.startScroll(pageOffset, 0, delta, 0, duration);
        invalidate();
    }

    /** Shows the page at once, with no animation. */
    public void setCurrentPageIndex(int page) {
        // A running snap is stopped even when there are no pages.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        int oldPage = currentPage;
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        nextPage = INVALID_PAGE;
        // Scrolls before the hooks, so they see the new position.
        scrollTo(getScrollForPage(currentPage), 0);
        if (oldPage != currentPage) {
            onPageChanged(currentPage, oldPage, currentPage > oldPage ? 1 : -1);
        }
        onScreenSelected(currentPage);
        invalidate();
    }

    /** Goes to the page at once and loads the items of the pages around it. */
    protected void onPageSwitched(int page) {
        setCurrentPageIndex(page);
        loadAssociatedPages(page);
    }

    /** Moves one page to the left; used while a drag rests at the left edge. */
    public void scrollLeft() {
        // While a snap runs the step is taken from its target, so repeated calls move several
        // pages.
        if (scroller.isFinished()) {
            if (currentPage > 0) {
                snapToPage(currentPage - 1);
            }
        } else if (nextPage > 0) {
            snapToPage(nextPage - 1);
        }
    }

    /** Moves one page to the right; used while a drag rests at the right edge. */
    public void scrollRight() {
        if (scroller.isFinished()) {
            if (currentPage < getChildCount() - 1) {
                snapToPage(currentPage + 1);
            }
        } else if (nextPage < getChildCount() - 1) {
            snapToPage(nextPage + 1);
        }
    }

    final boolean isPageMoving() {
        return pageMoving;
    }

    private void pageBeginMoving() {
        // The hooks fire once per move, however many times a move is begun or ended.
        if (!pageMoving) {
            pageMoving = true;
            onScrollStart();
        }
    }

    private void pageEndMoving() {
        if (pageMoving) {
            pageMoving = false;
            onScrollEnd();
        }
    }

    // ---------------------------------------------------------------- hooks

    /** The pages start to move. */
    protected void onScrollStart() {
        onScrollStateChanged(TOUCH_STATE_SCROLLING);
    }

    /** The pages have come to rest. */
    protected void onScrollEnd() {
        onScrollStateChanged(TOUCH_STATE_REST);
    }

    /** Called with 1 when the pages start to move and 0 when they rest. */
    protected void onScrollStateChanged(int scrollState) {
        if (scrollState == TOUCH_STATE_REST) {
            setContentDescription(getPageDescription());
        }
    }

    /**
     * The page shown becomes another one.
     *
     * @param newPage the page that becomes current
     * @param oldPage the page that was
     * @param direction 1 towards the right, -1 towards the left
     */
    protected void onPageChanged(int newPage, int oldPage, int direction) {
        if (fadeInAdjacentScreens) {
            invalidate();
        }
    }

    /** A page has become the current one after a move. */
    public void onScreenSelected(int page) {
        // Only a page whose items are not yet loaded triggers loading.
        if (page >= 0 && page < dirtyPageContent.size() && dirtyPageContent.get(page)) {
            loadAssociatedPages(page);
        }
    }

    /** The user flung upward while no page scroll ran. */
    public void onFlingToDelete() {
        cancelCurrentPageLongPress();
    }

    /**
     * Transforms the pages for the given centre of the visible area; the default fades the pages
     * beside the current one as they leave the screen.
     */
    protected void transformPage(int screenCenter) {
        if (!fadeInAdjacentScreens) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View page = getPageAt(i);
            if (page != null) {
                float progress = getScrollProgress(screenCenter, page, i);
                // Alpha falls from 1 at the centre to 0.5 at progress -1 or 1.
                page.setAlpha(1.0F - Math.abs(progress) * 0.5F);
            }
        }
    }

    /** A spoken description of the current page. */
    protected String getPageDescription() {
        int page = getNextPage();
        // Counted from 1 and using the snap target: a snap to index 2 of 5 reads "3/5".
        return (page + 1) + "/" + getChildCount();
    }

    /** Cancels the long press waiting on the current page. */
    protected final void cancelCurrentPageLongPress() {
        View page = getPageAt(currentPage);
        if (page != null) {
            page.cancelLongPress();
        }
    }

    /** A fling to the left ends here when a subclass handles it. */
    protected boolean handleFlingLeft(float velocityX) {
        return false;
    }

    /** A fling to the right ends here when a subclass handles it. */
    protected boolean handleFlingRight(float velocityX) {
        return false;
    }

    // ---------------------------------------------------------------- page data

    /** Marks the pages' data as present, so invalidatePageData builds them. */
    protected final void markDataReady() {
        dataReady = true;
    }

    protected final boolean isDataReady() {
        return dataReady;
    }

    /**
     * Readies the data for a new page size: the data counts as present and the cell counts are to
     * be worked out again for the size.
     */
    protected final void prepareCellCounts() {
        markDataReady();
        cellCountX = -1;
        cellCountY = -1;
    }

    /**
     * Rebuilds the pages from the data and loads the items of the pages around the given one.
     */
    public void invalidatePageData(int page) {
        // Nothing is rebuilt before markDataReady.
        if (!dataReady) {
            return;
        }
        if (contentIsRefreshable) {
            // Ending the snap and clearing nextPage keeps isScrollFinished from selecting a page
            // of the old content.
            scroller.forceFinished(true);
            nextPage = INVALID_PAGE;
            syncPages();
            // Clamped after syncPages, which may change the page count.
            currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
            dirtyPageContent.clear();
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                dirtyPageContent.add(Boolean.TRUE);
            }
            loadAssociatedPages(currentPage);
            contentLoaded = true;
            requestLayout();
            // Before the first measure there are no widths to scroll by.
            if (getMeasuredWidth() > 0) {
                scrollTo(getScrollForPage(currentPage), 0);
            }
        }
    }

    /** Loads the items of every dirty page between the page's bounds. */
    protected final void loadAssociatedPages(int page) {
        if (!contentIsRefreshable) {
            return;
        }
        int count = getChildCount();
        // Pages added since the last sync count as not loaded.
        while (dirtyPageContent.size() < count) {
            dirtyPageContent.add(Boolean.TRUE);
        }
        // With the default bounds, page 3 loads pages 2, 3 and 4.
        int lower = Math.max(0, getPageOffset(page));
        int upper = Math.min(count, getPageItemCount(page));
        for (int i = lower; i < upper; i++) {
            if (dirtyPageContent.get(i)) {
                loadPageIcons(i);
                dirtyPageContent.set(i, Boolean.FALSE);
            }
        }
    }

    /** First page loaded together with the page. */
    protected int getPageOffset(int page) {
        return Math.max(0, page - 1);
    }

    /** One past the last page loaded together with the page. */
    protected int getPageItemCount(int page) {
        return Math.min(page + 2, getChildCount());
    }

    /** Makes the pages match the data: one dirty flag per page. */
    public void syncPages() {
        int count = getChildCount();
        while (dirtyPageContent.size() > count) {
            dirtyPageContent.remove(dirtyPageContent.size() - 1);
        }
        while (dirtyPageContent.size() < count) {
            dirtyPageContent.add(Boolean.TRUE);
        }
        requestLayout();
    }

    /** Fills one page with its items; pages that are views already need nothing more. */
    public void loadPageIcons(int page) {
        if (page >= 0 && page < getChildCount()) {
            getPageAt(page).requestLayout();
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The tracker is fed during interception too, so a fling's velocity includes the moves
        // before the pages took the touch.
        acquireVelocityTrackerAndAddMovement(ev);
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        // Once scrolling, every move is taken without checking the slop again.
        if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (activePointerId != INVALID_POINTER) {
                    handleTouchMove(ev);
                }
                break;
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                downMotionX = x;
                downMotionY = y;
                lastMotionX = x;
                lastMotionXRemainder = 0;
                totalMotionX = 0;
                downScrollX = getScrollX();
                activePointerId = ev.getPointerId(0);
                int xDist = Math.abs(scroller.getFinalX() - scroller.getCurrX());
                // A snap within touchSlop of its end is stopped and the touch starts fresh;
                // further away the finger catches the moving pages.
                boolean finishedScrolling = scroller.isFinished() || xDist < touchSlop;
                if (finishedScrolling) {
                    touchState = TOUCH_STATE_REST;
                    scroller.abortAnimation();
                } else {
                    touchState = TOUCH_STATE_SCROLLING;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetPagingState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the pages' children.
        return touchState != TOUCH_STATE_REST;
    }

    /**
     * Decides, for a move during the intercept, whether the finger has gone far enough sideways
     * to start scrolling the pages.
     */
    protected void handleTouchMove(MotionEvent ev) {
        handleTouchMove(ev, 1.0F);
    }

    /** As handleTouchMove, with the touch slop scaled, so a steeper move needs a longer path. */
    protected void handleTouchMove(MotionEvent ev, float touchSlopScale) {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float x = ev.getX(pointerIndex);
        float y = ev.getY(pointerIndex);
        // lastMotionX stays at the down point until scrolling starts, so both distances are
        // measured from the down point.
        int xDiff = (int) Math.abs(x - lastMotionX);
        int yDiff = (int) Math.abs(y - downMotionY);
        // A paging slop of 16 px scaled by 1.5 needs more than 24 px.
        int slop = Math.round(touchSlopScale * (mUsePagingTouchSlop ? pagingTouchSlop : touchSlop));
        boolean xMoved = xDiff > slop;
        // Sideways wins when x is more than half of y: 25 px across with 49 px down scrolls, with
        // 50 px down it does not.
        if (xMoved && xDiff > yDiff / 2) {
            touchState = TOUCH_STATE_SCROLLING;
            totalMotionX += Math.abs(lastMotionX - x);
            lastMotionX = x;
            lastMotionXRemainder = 0;
            // The smoothing starts from the present scroll, so the pages do not jump.
            targetScroll = getScrollX();
            lastFrameTime = System.nanoTime() / 1e9F;
            pageBeginMoving();
        }
        // Any move past the slop cancels the long press, even one that does not scroll.
        if (xMoved || yDiff > touchSlop) {
            cancelCurrentPageLongPress();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTrackerAndAddMovement(ev);
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downMotionX = lastMotionX = ev.getX();
                downMotionY = ev.getY();
                lastMotionXRemainder = 0;
                totalMotionX = 0;
                downScrollX = getScrollX();
                activePointerId = ev.getPointerId(0);
                if (touchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex == -1) {
                        break;
                    }
                    float x = ev.getX(pointerIndex);
                    // A move of 2.7 px scrolls 2 px and carries 0.7 px into the next move.
                    float deltaX = lastMotionX + lastMotionXRemainder - x;
                    totalMotionX += Math.abs(deltaX);
                    // Moves under a pixel are not applied; lastMotionX stays put so they add up.
                    if (Math.abs(deltaX) >= 1.0F) {
                        targetScroll += deltaX;
                        lastFrameTime = System.nanoTime() / 1e9F;
                        // The smoothing subclass moves towards targetScroll itself; here only a
                        // redraw is asked for.
                        if (smoothScrollEnabled) {
                            invalidate();
                        } else {
                            scrollBy((int) deltaX, 0);
                        }
                        lastMotionX = x;
                        lastMotionXRemainder = deltaX - (int) deltaX;
                    }
                } else {
                    handleTouchMove(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(activePointerId);
                    float x = pointerIndex >= 0 ? ev.getX(pointerIndex) : lastMotionX;
                    // Pixels per second, capped at the system's fling limit.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity(activePointerId);
                    int deltaX = (int) (x - downMotionX);
                    int pageWidth = getScaledMeasuredWidth(getPageAt(currentPage));
                    // With a 1000 px page a drag over 400 px turns the page.
                    boolean significantMove = Math.abs(deltaX) > pageWidth * SIGNIFICANT_MOVE_THRESHOLD;
                    // A fling needs both a path longer than the slop and enough speed.
                    boolean isFling = totalMotionX > touchSlop && Math.abs(velocityX) > minFlingVelocity;
                    // A positive velocity is the finger moving right, which goes to the previous
                    // page.
                    if (isFling && velocityX > 0 && handleFlingRight(velocityX)) {
                        // A subclass took the fling.
                    } else if (isFling && velocityX < 0 && handleFlingLeft(velocityX)) {
                        // A subclass took the fling.
                    } else if (((isFling && velocityX > 0) || (!isFling && significantMove && deltaX > 0))
                            && currentPage > 0) {
                        scrollToPage(currentPage - 1, pageSnapDuration);
                    } else if (((isFling && velocityX < 0) || (!isFling && significantMove && deltaX < 0))
                            && currentPage < getChildCount() - 1) {
                        scrollToPage(currentPage + 1, pageSnapDuration);
                    } else {
                        // At the first or last page, or after a short slow drag, the pages return
                        // to the nearest page.
                        snapToDestination();
                    }
                } else if (touchState == TOUCH_STATE_PREV_PAGE) {
                    int page = Math.max(0, currentPage - 1);
                    if (page != currentPage) {
                        snapToPage(page);
                    } else {
                        snapToDestination();
                    }
                } else if (touchState == TOUCH_STATE_NEXT_PAGE) {
                    int page = Math.min(getChildCount() - 1, currentPage + 1);
                    if (page != currentPage) {
                        snapToPage(page);
                    } else {
                        snapToDestination();
                    }
                } else if (velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    float velocityY = velocityTracker.getYVelocity(activePointerId);
                    // Needs an upward speed over twice the fling minimum and a path over four
                    // slops: at density 2 and a 16 px slop, faster than 1200 px/s over more than
                    // 64 px.
                    if (velocityY < -minFlingVelocity * 2 && Math.abs(ev.getY() - downMotionY) > touchSlop * 4) {
                        onFlingToDelete();
                    }
                }
                touchState = TOUCH_STATE_REST;
                activePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                resetPagingState();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                touchState = TOUCH_STATE_REST;
                activePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                resetPagingState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        return true;
    }

    /** Forgets the touch: the next move starts from rest. */
    protected void resetPagingState() {
        touchState = TOUCH_STATE_REST;
        activePointerId = INVALID_POINTER;
        releaseVelocityTracker();
        // With a snap running the move is ended later by isScrollFinished instead.
        if (scroller.isFinished() && nextPage == INVALID_PAGE) {
            pageEndMoving();
        }
    }

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            // Recycled trackers must not be used again; null makes the next touch obtain a new
            // one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // With one finger left the other pointer takes over, and downMotionX moves with it so
            // the lift's deltaX counts from the handover.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionX = downMotionX = ev.getX(newPointerIndex);
            lastMotionXRemainder = 0;
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                // Clearing drops the lifted finger's motion from the fling velocity.
                velocityTracker.clear();
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int page = indexOfPage(child);
        // In touch mode focus changes do not move the pages.
        if (page >= 0 && page != currentPage && !isInTouchMode()) {
            snapToPage(page);
        }
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        if (direction == View.FOCUS_LEFT && currentPage > 0) {
            snapToPage(currentPage - 1);
            return true;
        } else if (direction == View.FOCUS_RIGHT && currentPage < getChildCount() - 1) {
            snapToPage(currentPage + 1);
            return true;
        }
        return super.dispatchUnhandledMove(focused, direction);
    }

    // ---------------------------------------------------------------- state

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // An unsaved page keeps the current one; onLayout's first jump only uses a restored page
        // within the page count.
        if (saved.currentPage != INVALID_PAGE) {
            currentPage = saved.currentPage;
        }
    }

    /** The current page, kept across a configuration change. */
    public static class SavedState extends View.BaseSavedState {
        int currentPage = INVALID_PAGE;

        /**
         * Parcelable requires a static field named CREATOR.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get plain layout parameters.
        return new ViewGroup.LayoutParams(getContext(), attrs);
    }
}
