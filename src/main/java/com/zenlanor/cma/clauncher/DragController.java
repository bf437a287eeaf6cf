package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

/**
 * Runs a drag: it puts a {@link DragView} of the dragged item under the finger, moves it with
 * the finger, tells the {@link DropTarget} under it when the drag enters, moves over and leaves
 * it, hands the item to that target when the finger is lifted, and tells the source how the drop
 * went. While the finger rests at the left or right edge of the scroll view the active
 * {@link DragScroller} turns the page.
 */
public final class DragController {
    /** How long the finger rests at an edge before the page turns. */
    static final int SCROLL_DELAY = 500;
    /** Width of the edge zones that turn the page, in dp. */
    private static final int SCROLL_ZONE_DP = 20;

    /**
     * OUTSIDE: the finger is in no edge zone; WAITING: it is in one, and a page turn may be
     * posted.
     */
    static final int SCROLL_OUTSIDE_ZONE = 0;
    static final int SCROLL_WAITING_IN_ZONE = 1;

    /**
     * Passed to onEnterScrollArea and the scroll runnable; checkScrollZone uses -1 for no edge, so
     * both must stay non-negative.
     */
    static final int SCROLL_LEFT = 0;
    static final int SCROLL_RIGHT = 1;

    private final Launcher launcher;
    private final Handler handler;
    private final int scrollZone;
    private DragLayer dragLayer;
    private IBinder windowToken;
    private View scrollView;
    /**
     * Receives key-driven focus moves nothing else handled; null drops them.
     */
    private View moveTarget;
    private DragScroller dragScroller;
    private final ArrayList<DropTarget> dropTargets = new ArrayList<>();
    private final ArrayList<DragSourceListener> listeners = new ArrayList<>();
    private DropTargetChangeListener dropTargetChangeListener;

    private boolean dragging;
    private DragObject dragObject;
    private DropTarget lastDropTarget;
    private int motionDownX;
    private int motionDownY;
    private int lastTouchX;
    private int lastTouchY;
    int scrollState = SCROLL_OUTSIDE_ZONE;
    private final EdgeScrollRunnable scrollRunnable = new EdgeScrollRunnable(this);
    private final int[] coordinatesTemp = new int[2];
    private final Rect rectTemp = new Rect();

    public DragController(Launcher launcher) {
        this.launcher = launcher;
        this.handler = new Handler();
        // dp to px, rounded to nearest: 20 dp at density 1.5 gives 30 px, at 2.625 gives 53 px.
        this.scrollZone = (int) (SCROLL_ZONE_DP * launcher.getResources().getDisplayMetrics().density + 0.5F);
    }

    public final void setDragLayer(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    public final void setWindowToken(IBinder token) {
        windowToken = token;
    }

    public final IBinder getWindowToken() {
        return windowToken;
    }

    /** The view whose left and right edges turn the page during a drag. */
    public final void setScrollView(View view) {
        scrollView = view;
    }

    /** The paged view turned by the edge zones. */
    public final void addDragSource(DragScroller scroller) {
        dragScroller = scroller;
    }

    /**
     * Makes another paged view the one a drag scrolls, as when the drawer opens over the
     * workspace.
     */
    public final void setActiveDragSource(DragScroller scroller, View scrollView, View moveTarget) {
        this.dragScroller = scroller;
        this.scrollView = scrollView;
        this.moveTarget = moveTarget;
    }

    public final void addDragListener(DragSourceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void addDropTarget(DropTarget target) {
        if (!dropTargets.contains(target)) {
            dropTargets.add(target);
        }
    }

    public final void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
        if (lastDropTarget == target) {
            lastDropTarget = null;
        }
    }

    /** The one listener told which target a drag is over, or null for none. */
    public final void setDropTargetChangeListener(DropTargetChangeListener listener) {
        dropTargetChangeListener = listener;
    }

    public final boolean isDragging() {
        return dragging;
    }

    /** The state of the drag running now, or of the last one. */
    public final DragObject getDragObject() {
        return dragObject;
    }

    /**
     * Starts a drag of the item whose image is the bitmap, drawn at (dragLayerX, dragLayerY) in
     * the drag layer.
     *
     * @param dragOffset where the icon lies inside the bitmap, for the drop outline
     * @param dragRegion the part of the bitmap that shows the item
     */
    public final void startDrag(Bitmap b, int dragLayerX, int dragLayerY, DragViewListener source,
            Object dragInfo, Point dragOffset, Rect dragRegion) {
        // The soft keyboard is hidden only when a window token has been set.
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
        for (DragSourceListener listener : new ArrayList<>(listeners)) {
            listener.onDropCompleted(source, dragInfo);
        }
        // Offset of the grab point from the bitmap's top-left, so the drag view keeps that point
        // under the finger; a down at (300, 500) with the bitmap at (260, 440) gives (40, 60). It
        // relies on motionDownX/Y from the ACTION_DOWN of this gesture.
        int registrationX = motionDownX - dragLayerX;
        int registrationY = motionDownY - dragLayerY;

        dragging = true;
        // Reset so the first move sends onDragEnter to whatever target is under the finger.
        lastDropTarget = null;
        DragObject d = new DragObject();
        d.dragComplete = false;
        d.xOffset = registrationX;
        d.yOffset = registrationY;
        d.dragSource = source;
        d.dragInfo = dragInfo;
        DragView dragView = new DragView(launcher, b, registrationX, registrationY, b.getWidth(), b.getHeight());
        if (dragOffset != null) {
            // Copied, so later changes to the caller's point or rect do not move the drag view's
            // outline.
            dragView.setDragOffset(new Point(dragOffset));
        }
        if (dragRegion != null) {
            dragView.setDragRegion(new Rect(dragRegion));
        }
        d.dragView = dragView;
        dragObject = d;
        dragView.show(motionDownX, motionDownY);
        if (scrollView != null) {
            scrollView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        // The first move runs at once, so the target under the finger gets onDragEnter and
        // onDragOver before the finger moves.
        handleMoveEvent(motionDownX, motionDownY);
    }

    /** Ends the drag without a drop: the source takes the item back. */
    public final void cancelDrag() {
        if (dragging) {
            // The target is left before the drag is marked complete, so it sees an ordinary exit;
            // the source is then told with no target and not accepted.
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragObject);
            }
            dragObject.dragComplete = true;
            dragObject.cancelled = true;
            dragObject.dragSource.onDragViewVisibilityChanged(null, dragObject, false);
        }
        // Safe to call with no drag running; endDrag then returns at once.
        endDrag();
    }

    /** Ends the drag: the drag view goes unless a target animates it, and the listeners are told. */
    public final void endDrag() {
        if (!dragging) {
            return;
        }
        // Cleared first, so listeners and the completion see the drag as ended, and a nested
        // endDrag returns early.
        dragging = false;
        clearScrollRunnable();
        lastDropTarget = null;
        DragObject d = dragObject;
        // A drag view that a drop animation is moving stays in the layer; any other is removed
        // here.
        if (d.dragView != null && d.dragView.getParent() != null
                && (dragLayer == null || !dragLayer.isAnimatingView(d.dragView))) {
            d.dragView.dragLayer.removeView(d.dragView);
        }
        // A copy is iterated, so a listener may add or remove listeners while being told.
        for (DragSourceListener listener : new ArrayList<>(listeners)) {
            listener.onDragEnd();
        }
        if (d.dragCompletion != null) {
            // Cleared before it runs, so it runs only once even if it ends or starts another drag.
            Runnable completion = d.dragCompletion;
            d.dragCompletion = null;
            completion.run();
        }
    }

    /**
     * Cancels a drag of an app or shortcut whose package has just been removed.
     */
    public final void onAppsRemoved(ArrayList<AppInfo> apps) {
        if (!dragging || dragObject == null || apps == null) {
            return;
        }
        Object info = dragObject.dragInfo;
        ComponentName dragged = null;
        if (info instanceof AppInfo) {
            dragged = ((AppInfo) info).componentName;
        } else if (info instanceof ShortcutInfo && ((ShortcutInfo) info).intent != null) {
            dragged = ((ShortcutInfo) info).intent.getComponent();
        }
        if (dragged == null) {
            return;
        }
        for (AppInfo app : apps) {
            // Matched by package, not component: any removed app of the same package cancels the
            // drag.
            if (app.componentName != null && app.componentName.getPackageName().equals(dragged.getPackageName())) {
                cancelDrag();
                return;
            }
        }
    }

    /** Keys are swallowed while a drag runs. */
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return dragging;
    }

    public final boolean dispatchUnhandledMove(View focused, int direction) {
        return moveTarget != null && moveTarget.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Watches every touch the drag layer sees; it takes the touch stream once a drag runs.
     */
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Clamped into the layer, so a finger past an edge maps to the last pixel: width 1080
        // turns x -5 into 0 and x 1100 into 1079.
        int x = clampX((int) ev.getX());
        int y = clampY((int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                lastTouchX = x;
                lastTouchY = y;
                // A new gesture forgets the target of the previous one.
                lastDropTarget = null;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drop(x, y);
                }
                // Called on every up; it is a no-op when no drag runs.
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        // True once a drag runs, so the rest of the gesture comes to onTouchEvent.
        return dragging;
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        int x = clampX((int) ev.getX());
        int y = clampY((int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The last move is handled first, so the target under the lift point has had
                // onDragOver before the drop, and a pending page turn is removed so it cannot fire
                // after it.
                handleMoveEvent(x, y);
                clearScrollRunnable();
                if (dragging) {
                    drop(x, y);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private int clampX(int x) {
        int width = dragLayer != null ? dragLayer.getWidth() : 0;
        // A width of 0 (no layer, or not laid out yet) leaves the coordinate unclamped.
        return width > 0 ? Math.max(0, Math.min(x, width - 1)) : x;
    }

    private int clampY(int y) {
        int height = dragLayer != null ? dragLayer.getHeight() : 0;
        return height > 0 ? Math.max(0, Math.min(y, height - 1)) : y;
    }

    /** Follows the finger: moves the drag view, updates the target under it and the edge scroll. */
    private void handleMoveEvent(int x, int y) {
        DragObject d = dragObject;
        if (d == null) {
            return;
        }
        lastTouchX = x;
        lastTouchY = y;
        d.dragView.move(x, y);
        int[] coordinates = coordinatesTemp;
        DropTarget target = findDropTarget(x, y, coordinates);
        d.x = coordinates[0];
        d.y = coordinates[1];
        // Enter and exit are sent only when the target changes; onDragOver comes on every move.
        if (target != lastDropTarget) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(d);
            }
            if (target != null) {
                target.onDragEnter(d);
            }
        }
        if (target != null) {
            target.onDragOver(d);
        }
        lastDropTarget = target;
        if (dropTargetChangeListener != null) {
            // Told on every move, also when the target is unchanged or null.
            dropTargetChangeListener.onTargetChosen(y, target);
        }
        checkScrollZone(x, y);
    }

    private void checkScrollZone(int x, int y) {
        if (dragScroller == null || scrollView == null) {
            return;
        }
        int[] location = coordinatesTemp;
        location[0] = 0;
        location[1] = 0;
        if (dragLayer != null) {
            dragLayer.getLocationInDragLayer(scrollView, location);
        }
        int left = location[0];
        int right = left + scrollView.getWidth();
        int direction = -1;
        // With the scroll view at left 0, width 1080 and a 53 px zone, x below 53 turns left and x
        // above 1027 turns right.
        if (x < left + scrollZone) {
            direction = SCROLL_LEFT;
        } else if (x > right - scrollZone) {
            direction = SCROLL_RIGHT;
        }
        if (direction >= 0) {
            // Only entering a zone posts a turn; staying inside does not repost, and the turn is
            // posted only if the scroller accepts.
            if (scrollState == SCROLL_OUTSIDE_ZONE) {
                scrollState = SCROLL_WAITING_IN_ZONE;
                if (dragScroller.onEnterScrollArea(dragObject, x, y, direction)) {
                    scrollRunnable.setDirection(direction);
                    handler.postDelayed(scrollRunnable, SCROLL_DELAY);
                }
            }
        } else if (scrollState == SCROLL_WAITING_IN_ZONE) {
            clearScrollRunnable();
        }
    }

    private void clearScrollRunnable() {
        handler.removeCallbacks(scrollRunnable);
        // onExitScrollArea is called only when the state was WAITING, so it pairs with an earlier
        // onEnterScrollArea.
        if (scrollState == SCROLL_WAITING_IN_ZONE) {
            scrollState = SCROLL_OUTSIDE_ZONE;
            if (dragScroller != null) {
                dragScroller.onExitScrollArea();
            }
        }
    }

    /** Turns the page at the edge the finger rests on, then looks at the finger again. */
    final void scrollPage(int direction) {
        // A turn posted before the drop can still run afterwards; this check drops it.
        if (dragScroller == null || !dragging) {
            return;
        }
        if (direction == SCROLL_LEFT) {
            dragScroller.scrollLeft();
        } else {
            dragScroller.scrollRight();
        }
        // Resetting the state makes the next move count as a fresh entry into the zone.
        scrollState = SCROLL_OUTSIDE_ZONE;
        dragScroller.onExitScrollArea();
        // Staying at the edge turns the next page after the same delay.
        handleMoveEvent(lastTouchX, lastTouchY);
    }

    /** Drops the item on the target under the finger and tells the source the outcome. */
    private void drop(int x, int y) {
        DragObject d = dragObject;
        int[] coordinates = coordinatesTemp;
        DropTarget target = findDropTarget(x, y, coordinates);
        d.x = coordinates[0];
        d.y = coordinates[1];
        boolean accepted = false;
        if (target != null) {
            // Set before onDragExit, so the target sees a completed drag when it is left for a
            // drop.
            d.dragComplete = true;
            target.onDragExit(d);
            // onDrop is called only if the target accepts; a refused drop is reported with that
            // target and accepted false.
            if (target.acceptDrop(d)) {
                target.onDrop(d);
                accepted = true;
            }
        }
        if (dragLayer != null && dragLayer.isAnimatingView(d.dragView)) {
            // A target that started a drop animation on the drag view defers its cleanup.
            d.deferCleanup = true;
        }
        // A drop that a target already completed during the drag (dropFinished) is reported once.
        if (!d.dropFinished) {
            // Every target must be a View, or this cast throws ClassCastException; a null target
            // passes as null.
            d.dragSource.onDragViewVisibilityChanged((View) target, d, accepted);
        }
    }

    /**
     * The last-added enabled target whose hit area holds the point; coordinates receives the point
     * relative to that target, or the point itself when there is none.
     */
    private DropTarget findDropTarget(int x, int y, int[] coordinates) {
        Rect r = rectTemp;
        // Walked from the end, so a later-added target wins where hit areas overlap.
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRect(r);
            target.getLocationInDragLayer(coordinates);
            // The hit rect is in the parent's coordinates; shifting it by the location minus
            // left/top moves it into the layer's, so left 100 in the parent with location 140
            // makes 100..300 into 140..340.
            r.offset(coordinates[0] - target.getLeft(), coordinates[1] - target.getTop());
            if (r.contains(x, y)) {
                // From here on the coordinates are relative to the target's top-left.
                coordinates[0] = x - coordinates[0];
                coordinates[1] = y - coordinates[1];
                return target;
            }
        }
        coordinates[0] = x;
        coordinates[1] = y;
        return null;
    }
}
