package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlanor.cma.AnimationListener;
import com.zenlanor.cma.ValueAnimatorWrapper;

import java.util.ArrayList;

/**
 * The top view group of the launcher. It hands every touch to the {@link DragController} first,
 * places children with a custom position (the drag view, resize frames) at their x and y, maps
 * the position of any descendant into its own coordinates, and animates a dropped drag view from
 * where it was let go to where its item lands.
 */
public class DragLayer extends FrameLayout {
    private static final int DEFAULT_DROP_DURATION = 250;
    private static final float MAX_DROP_DISTANCE_DP = 600.0F;

    private DragController dragController;
    Launcher launcher;
    private final ArrayList<WidgetResizeFrame> resizeFrames = new ArrayList<>();
    private WidgetResizeFrame currentResizeFrame;
    private int downX;
    private int downY;

    /** The view a drop animation moves, and the animation. */
    View animatedView;
    private ValueAnimatorWrapper dropAnimator;
    private final Rect tmpRect = new Rect();
    private final int[] tmpXY = new int[2];

    /** Page-turn hint drawn at the screen edges while a folder item is dragged. */
    private Drawable leftHint;
    private Drawable rightHint;
    private int hintSides = -1;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With splitting off, a second finger's events go to the same child as the first finger's.
        setMotionEventSplittingEnabled(false);
        // Without this, getChildDrawingOrder is never consulted and the animated view would not be
        // drawn last.
        setChildrenDrawingOrderEnabled(true);
    }

    public final void setup(Launcher launcher, DragController controller) {
        this.launcher = launcher;
        this.dragController = controller;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return (dragController != null && dragController.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down on a resize frame edge starts a resize before the drag controller sees the touch;
        // every other intercepted event removes all frames, so any touch elsewhere dismisses them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && handleResizeFrameTouch(ev, true)) {
            return true;
        }
        clearAllResizeFrames();
        return dragController != null && dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a resize runs, every event of the gesture goes to the frame.
        if (currentResizeFrame != null) {
            handleResizeFrameTouch(ev, false);
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN && handleResizeFrameTouch(ev, true)) {
            return true;
        }
        return dragController != null && dragController.onTouchEvent(ev);
    }

    /**
     * A touch that starts on the edge of a resize frame resizes its widget until the finger is
     * lifted.
     */
    private boolean handleResizeFrameTouch(MotionEvent ev, boolean down) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (down) {
            for (WidgetResizeFrame frame : resizeFrames) {
                frame.getHitRect(tmpRect);
                if (tmpRect.contains(x, y) && frame.checkEdgeHit(x - frame.getLeft(), y - frame.getTop())) {
                    currentResizeFrame = frame;
                    downX = x;
                    downY = y;
                    // This also stops this layer's own and its ancestors' intercept calls until
                    // the gesture ends.
                    requestDisallowInterceptTouchEvent(true);
                    return true;
                }
            }
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the down point, not from the last move: a down at x 200
                // and a finger now at 260 give 60.
                currentResizeFrame.resizeByDrag(x - downX, y - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel finishes like a lift, keeping the size reached.
                currentResizeFrame.finishResize(x - downX, y - downY);
                currentResizeFrame = null;
                break;
            default:
                break;
        }
        return true;
    }

    /** Puts a resize frame over a widget just dropped or long-pressed. */
    public final void addResizeFrame(ItemInfo itemInfo, LauncherAppWidgetHostView widget, CellLayout cellLayout) {
        WidgetResizeFrame frame = new WidgetResizeFrame(getContext(), itemInfo, widget, cellLayout, this);
        LayoutParams lp = new LayoutParams(-1, -1);
        lp.customPosition = true;
        addView(frame, lp);
        resizeFrames.add(frame);
        frame.snapToCell(false);
    }

    public final void clearAllResizeFrames() {
        if (!resizeFrames.isEmpty()) {
            for (WidgetResizeFrame frame : resizeFrames) {
                // Any resize in progress ends too, since currentResizeFrame is cleared below.
                removeView(frame);
            }
            resizeFrames.clear();
        }
        currentResizeFrame = null;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return dragController != null && dragController.dispatchUnhandledMove(focused, direction);
    }

    // ---------------------------------------------------------------- coordinates

    /**
     * Maps a point given in the descendant's coordinates into this layer's, following the
     * position, scroll, scale and translation of every view on the way.
     *
     * @return the total scale of the descendant relative to this layer
     */
    public final float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float scale = 1.0F;
        float[] pt = {coord[0], coord[1]};
        View view = descendant;
        // The walk stops at this layer or at a parent that is not a View; for a view outside this
        // layer the result is then in its root's coordinates.
        while (view != this && view != null) {
            // The matrix (scale, rotation and translation about the pivot) is applied before
            // left/top, and each parent's scroll is taken off, but never this layer's own.
            view.getMatrix().mapPoints(pt);
            // Only scaleX is multiplied in, so the returned scale assumes each view scales alike
            // on both axes.
            scale *= view.getScaleX();
            pt[0] += view.getLeft();
            pt[1] += view.getTop();
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            view = (View) parent;
            if (view != this) {
                pt[0] -= view.getScrollX();
                pt[1] -= view.getScrollY();
            }
        }
        // Rounded once at the end, so per-level errors do not add up.
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** Top-left corner of the descendant in this layer's coordinates; returns its scale. */
    public final float getLocationInDragLayer(View descendant, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        return getDescendantCoordRelativeToSelf(descendant, loc);
    }

    /**
     * Bounds of the descendant in this layer's coordinates, sized by its scale; returns the scale.
     */
    public final float getViewRectRelativeToSelf(View descendant, Rect r) {
        int[] loc = new int[2];
        float scale = getLocationInDragLayer(descendant, loc);
        // Measured size times scale: a page 400 wide at scale 0.5 gives a 200-wide rect.
        int width = (int) (descendant.getMeasuredWidth() * scale);
        int height = (int) (descendant.getMeasuredHeight() * scale);
        r.set(loc[0], loc[1], loc[0] + width, loc[1] + height);
        return scale;
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout places every child first; custom-positioned children are then moved to lp.x
        // and lp.y.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) params;
                if (lp.customPosition) {
                    // lp.x and lp.y are in this layer's coordinates; padding and gravity do not
                    // apply.
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof LayoutParams && ((LayoutParams) params).customPosition
                    && params.width >= 0 && params.height >= 0) {
                child.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            }
        }
    }

    /** The animated drop view is drawn above everything else. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With childCount 4 and the animated view at index 1, the order is 0, 2, 3, 1.
        if (animatedView == null || animatedView.getParent() != this) {
            return i;
        }
        int animatedIndex = indexOfChild(animatedView);
        if (i == childCount - 1) {
            return animatedIndex;
        }
        return i < animatedIndex ? i : i + 1;
    }

    // ---------------------------------------------------------------- drop animations

    /** Whether the view is the one a drop animation moves now. */
    final boolean isAnimatingView(View view) {
        // Null never matches, even with no animation running.
        return view != null && view == animatedView;
    }

    /**
     * Flies the drag view to where the child is laid out, then shows the child and runs the end
     * runnable.
     */
    public final void animateViewIntoPosition(DragView dragView, View child, Runnable onFinish) {
        animateViewIntoPosition(dragView, child, -1, onFinish);
    }

    /**
     * Flies the drag view onto the child.
     *
     * @param duration in ms, or -1 for a duration that follows the distance
     */
    public final void animateViewIntoPosition(DragView dragView, View child, int duration, Runnable onFinish) {
        int[] to = tmpXY;
        to[0] = 0;
        to[1] = 0;
        float scale = getDescendantCoordRelativeToSelf(child, to);
        // The drag view's image is centred over the child; an icon keeps its top line up with the
        // icon drawn in the child.
        to[0] = Math.round(to[0] - (dragView.getMeasuredWidth() - child.getMeasuredWidth() * scale) / 2.0F);
        if (child instanceof BubbleTextView || child instanceof PagedViewIcon) {
            Rect region = dragView.getDragRegion();
            int regionTop = region != null ? region.top : 0;
            // The child's top padding, scaled, minus the drag region's top, scaled, lines the icon
            // in the bitmap up with the icon in the child; no region counts as top 0.
            to[1] = Math.round(to[1] + child.getPaddingTop() * scale - regionTop * scale);
        } else {
            to[1] = Math.round(to[1] - (dragView.getMeasuredHeight() - child.getMeasuredHeight() * scale) / 2.0F);
        }
        // Hidden until ChildRevealRunnable shows it at the end, so the item is not drawn twice
        // during the flight.
        child.setVisibility(View.INVISIBLE);
        animateDragView(dragView, to[0], to[1], scale, duration, new ChildRevealRunnable(child, onFinish), true);
    }

    /**
     * Flies the drag view to a point of this layer, scaling it as it goes.
     */
    public final void animateViewIntoPosition(DragView dragView, int[] pos, float scale, Runnable onFinish) {
        // pos is in this layer's coordinates, and the drag view is removed when it lands.
        animateDragView(dragView, pos[0], pos[1], scale, -1, onFinish, true);
    }

    /**
     * Flies a copy of a view from one window position to another while the view itself stays
     * hidden; the listener is told when the copy lands.
     */
    public final void animateViewIntoPosition(View view, int fromX, int fromY, int toX, int toY,
            float fromScale, float toScale, AnimationListener listener) {
        // Bitmap.createBitmap throws for a zero size, so an unmeasured view gives a 1×1 copy.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int visibility = view.getVisibility();
        // Made visible only while drawing, so a hidden view still yields its image; its own
        // visibility is then restored.
        view.setVisibility(View.VISIBLE);
        view.draw(new Canvas(copy));
        view.setVisibility(visibility);
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(copy);
        int[] origin = new int[2];
        getLocationInWindow(origin);
        LayoutParams lp = new LayoutParams(width, height);
        lp.customPosition = true;
        // Window to layer coordinates: with the layer's window origin at (0, 63), fromY 500
        // becomes 437.
        lp.x = fromX - origin[0];
        lp.y = fromY - origin[1];
        addView(image, lp);
        image.setPivotX(0.0F);
        // Pivot at the top-left, so scaling keeps that corner on lp.x and lp.y.
        image.setPivotY(0.0F);
        image.setScaleX(fromScale);
        image.setScaleY(fromScale);
        startDropAnimation(image, lp.x, lp.y, toX - origin[0], toY - origin[1], fromScale, toScale, 1.0F, -1,
                new DecelerateInterpolator(1.5F), null, null, listener, false);
    }

    /**
     * Moves a view from one rectangle of this layer to another, shrinking and fading it.
     *
     * @param remainVisible whether the view stays where it lands; otherwise it is removed at the end
     */
    public final void animateView(View view, Rect from, Rect to, float finalAlpha, float finalScale, int duration,
            Interpolator motionInterpolator, Interpolator alphaInterpolator, Runnable onFinish, boolean remainVisible) {
        // A view from another parent is moved here and sized to the from rect; a view already here
        // keeps its params.
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LayoutParams lp = new LayoutParams(from.width(), from.height());
            lp.customPosition = true;
            addView(view, lp);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view's laid-out width versus the from rect: a view 300 wide starting from a rect 150
        // wide starts at scale 0.5; a view just added here starts at 1.
        float fromScale = params != null && params.width > 0 && from.width() > 0
                ? (float) from.width() / params.width : 1.0F;
        view.setPivotX(0.0F);
        view.setPivotY(0.0F);
        startDropAnimation(view, from.left, from.top, to.left, to.top, fromScale, finalScale, finalAlpha, duration,
                motionInterpolator, alphaInterpolator, onFinish, null, remainVisible);
    }

    /**
     * Shows a widget just put into its cell by growing it in place.
     */
    public final void animateDrop(ItemInfo info, LauncherAppWidgetHostView widget, CellLayout cellLayout) {
        if (widget == null) {
            return;
        }
        // Pivot at the centre, so the widget grows from its middle from 0.8 and fully transparent
        // to full size and opaque.
        widget.setPivotX(widget.getWidth() / 2.0F);
        widget.setPivotY(widget.getHeight() / 2.0F);
        widget.setScaleX(0.8F);
        widget.setScaleY(0.8F);
        widget.setAlpha(0.0F);
        widget.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(DEFAULT_DROP_DURATION)
                .setInterpolator(new DecelerateInterpolator(1.5F)).start();
        if (cellLayout != null) {
            // The cells are marked occupied when the animation starts, not when it ends.
            cellLayout.markCellsAsOccupiedForView(widget);
        }
    }

    private void animateDragView(DragView dragView, int toX, int toY, float finalScale, int duration,
            Runnable onFinish, boolean removeAtEnd) {
        LayoutParams lp = (LayoutParams) dragView.getLayoutParams();
        // A drag view placed by params starts from lp.x/lp.y; otherwise from where it is laid out.
        int fromX = lp != null ? lp.x : dragView.getLeft();
        int fromY = lp != null ? lp.y : dragView.getTop();
        dragView.setPivotX(0.0F);
        dragView.setPivotY(0.0F);
        startDropAnimation(dragView, fromX, fromY, toX, toY, dragView.getScaleX(), finalScale, 1.0F, duration,
                new DecelerateInterpolator(1.5F), null, onFinish, null, !removeAtEnd);
    }

    private void startDropAnimation(View view, int fromX, int fromY, int toX, int toY, float fromScale,
            float toScale, float toAlpha, int duration, Interpolator motionInterpolator,
            Interpolator alphaInterpolator, Runnable onFinish, AnimationListener listener, boolean remainVisible) {
        // Only one drop animation runs at a time; a new one cancels the running one first, and
        // animatedView then names only the new view.
        if (dropAnimator != null) {
            dropAnimator.cancel();
        }
        if (duration < 0) {
            // Longer flights take longer, up to the full default duration.
            float distance = (float) Math.hypot(toX - fromX, toY - fromY);
            float maxDistance = MAX_DROP_DISTANCE_DP * getResources().getDisplayMetrics().density;
            // At density 2 the cap is 1200 px: 600 px gives 250 × 0.75 = 187 ms, no distance gives
            // 125 ms, and 2400 px or more gives the full 250 ms.
            duration = (int) (DEFAULT_DROP_DURATION * Math.min(1.0F, 0.5F + distance / (2.0F * maxDistance)));
        }
        animatedView = view;
        DropAnimationListener updater = new DropAnimationListener(this, view, fromX, fromY, toX, toY, fromScale,
                toScale, view.getAlpha(), toAlpha, alphaInterpolator, onFinish, listener, remainVisible);
        dropAnimator = ValueAnimatorWrapper.ofFloat(0.0F, 1.0F);
        dropAnimator.setDuration(duration);
        dropAnimator.setInterpolator(motionInterpolator);
        dropAnimator.addUpdateListener(updater);
        dropAnimator.addListener(updater);
        dropAnimator.start();
    }

    /** Ends a running drop animation at once and removes the view it moves. */
    public final void clearAnimatedView() {
        if (dropAnimator != null) {
            dropAnimator.cancel();
            dropAnimator = null;
        }
        if (animatedView != null) {
            if (animatedView.getParent() == this) {
                removeView(animatedView);
            }
            animatedView = null;
        }
    }

    // ---------------------------------------------------------------- page-turn hint

    /**
     * Shows the page-turn hint at the screen edges: 0 left, 1 right, 2 both.
     */
    public final void startScrollAnimation(int sides) {
        // The drawables are loaded on first use and kept afterwards.
        if (leftHint == null) {
            leftHint = getResources().getDrawable(R.drawable.page_hover_left_holo);
            rightHint = getResources().getDrawable(R.drawable.page_hover_right_holo);
        }
        hintSides = sides;
        invalidate();
    }

    public final void stopScrollAnimation() {
        // Invalidates only when a hint was showing.
        if (hintSides != -1) {
            hintSides = -1;
            invalidate();
        }
    }

    /** Whether the page-turn hint shows now. */
    public final boolean hasPendingScroll() {
        return hintSides != -1;
    }

    public final void cancelDragHint() {
        stopScrollAnimation();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so it lies above them; a sides value other than 0, 1 or 2
        // draws nothing.
        if (hintSides != -1 && leftHint != null) {
            int width = getWidth();
            int height = getHeight();
            if (hintSides == 0 || hintSides == 2) {
                // Each hint is its intrinsic width wide and as tall as the layer.
                leftHint.setBounds(0, 0, leftHint.getIntrinsicWidth(), height);
                leftHint.draw(canvas);
            }
            if (hintSides == 1 || hintSides == 2) {
                rightHint.setBounds(width - rightHint.getIntrinsicWidth(), 0, width, height);
                rightHint.draw(canvas);
            }
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get plain FrameLayout params, so they are never custom-positioned.
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * Frame layout params that can also place a child at a pixel position of the drag layer.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * Read only when customPosition is set.
         */
        public int x;
        public int y;
        /** When set the child is laid out at x and y with its width and height. */
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }
    }
}
