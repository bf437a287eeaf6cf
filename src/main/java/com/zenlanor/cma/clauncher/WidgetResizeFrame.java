/*
 * Draws a frame with four drag handles around an app widget on the drag layer and turns handle
 * drags into new grid spans. A gesture starts with checkEdgeHit, which records the starting
 * geometry and which edges were grabbed. resizeByDrag then resizes the frame in pixels. Once the
 * drag covers most of a cell, it also moves the widget's cell and span in the CellLayout and keeps
 * the occupied cells in step. finishResize applies the last offset and saves the result to the
 * model. snapToCell fits the frame back around the widget's cells, with or without animation.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenlanor.cma.clauncher.util.AnimationLock;
import com.nineoldandroids.view.ViewHelper;

public final class WidgetResizeFrame extends FrameLayout implements EnableTarget {
    private ItemInfo itemInfo;
    private CellLayout cellLayout;
    private LauncherAppWidgetHostView widgetView;
    private ImageView leftHandle;
    private ImageView rightHandle;
    private ImageView topHandle;
    private ImageView bottomHandle;
    /**
     * Default widget padding from the platform on API 15 and later, otherwise zero; snapToCell
     * pulls the frame in by these amounts.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Free cells beside the widget as used here: index 0 left, 1 top, 2 right, 3 bottom, filled by
     * getExpandability at touch-down and after each span change.
     */
    private int[] edgeSpans;

    private Launcher launcher;
    /**
     * Smallest span the widget may shrink to, from its minimum resize size on API 14 and later or
     * its minimum size before that.
     */
    private int minCellsWidth;
    private int minCellsHeight;
    /**
     * Resize flags from the widget info, or RESIZE_NONE below API 12, where no edge can be
     * grabbed.
     */
    private int resizeMode;
    private Workspace workspace;
    private DragLayer dragLayer;
    /**
     * Handle size in pixels; the grab zone edgeThresholdPx is twice this.
     */
    private int handlePx;
    private int edgeThresholdPx;
    /**
     * Edges grabbed in the current gesture; left and right can both be set when the frame is
     * narrower than two grab zones, and resizeByDrag then follows the left one.
     */
    private boolean leftEdgeHit;
    private boolean rightEdgeHit;
    private boolean topEdgeHit;
    private boolean bottomEdgeHit;

    private int startWidth;
    private int startHeight;
    private int startTop;
    private int startLeft;
    /**
     * Whole cells already applied during this gesture, signed like the pixel offset, so only the
     * remainder counts toward the next change.
     */
    private int accumulatedX;
    private int accumulatedY;
    private int deltaX;
    private int deltaY;
    final int ANIMATION_DURATION;
    final int HANDLE_SIZE_DP;
    final float START_SCALE;
    /**
     * Fraction of a cell the drag must pass beyond the applied cells before the span changes.
     */
    final float MOVE_THRESHOLD;

    @TargetApi(15)
    public WidgetResizeFrame(Context context,
                             ItemInfo itemInfo,
                             LauncherAppWidgetHostView widget,
                             CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        ANIMATION_DURATION = 150;
        HANDLE_SIZE_DP = 24;
        START_SCALE = 0.0F;
        MOVE_THRESHOLD = 0.66F;
        edgeSpans = new int[4];
        // The context must be the Launcher, or this cast throws.
        launcher = (Launcher) context;
        this.itemInfo = itemInfo;
        this.cellLayout = cellLayout;
        widgetView = widget;
        if (AnimationLock.hasApi12()) {
            resizeMode = widget.getAppWidgetInfo().resizeMode;
        } else {
            resizeMode = AppWidgetProviderInfo.RESIZE_NONE;
        }
        this.dragLayer = dragLayer;
        // snapToCell uses its scroll to convert cell coordinates into drag layer coordinates.
        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        AppWidgetProviderInfo appWidgetInfo = widget.getAppWidgetInfo();
        Launcher launcher = this.launcher;
        int[] spanXY;
        if (AnimationLock.hasApi14()) {
            spanXY = launcher.getSpanForWidget(appWidgetInfo.provider, appWidgetInfo.minResizeWidth,
                    appWidgetInfo.minResizeHeight);
        } else {
            spanXY = launcher.getSpanForWidget(appWidgetInfo.provider, appWidgetInfo.minWidth,
                    appWidgetInfo.minHeight);
        }
        minCellsWidth = spanXY[0];
        minCellsHeight = spanXY[1];
        setBackgroundResource(R.drawable.widget_resize_frame_holo);
        setPadding(0, 0, 0, 0);
        leftHandle = new ImageView(context);
        leftHandle.setImageResource(R.drawable.widget_resize_handle_left);
        // -2 is WRAP_CONTENT; each handle sits in the middle of its side.
        addView(leftHandle, new FrameLayout.LayoutParams(
                -2, -2, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        rightHandle = new ImageView(context);
        rightHandle.setImageResource(R.drawable.widget_resize_handle_right);
        addView(rightHandle, new FrameLayout.LayoutParams(
                -2, -2, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        topHandle = new ImageView(context);
        topHandle.setImageResource(R.drawable.widget_resize_handle_top);
        addView(topHandle, new FrameLayout.LayoutParams(
                -2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        bottomHandle = new ImageView(context);
        bottomHandle.setImageResource(R.drawable.widget_resize_handle_bottom);
        addView(bottomHandle, new FrameLayout.LayoutParams(
                -2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        Rect defaultRect;
        if (AnimationLock.hasApi15()) {
            defaultRect = AppWidgetHostView.getDefaultPaddingForWidget(context,
                    widget.getAppWidgetInfo().provider, null);
        } else {
            defaultRect = new Rect(0, 0, 0, 0);
        }
        paddingLeft = defaultRect.left;
        paddingTop = defaultRect.top;
        paddingRight = defaultRect.right;
        paddingBottom = defaultRect.bottom;
        // Only single-axis modes hide handles; any other mode keeps all four visible.
        if (resizeMode == AppWidgetProviderInfo.RESIZE_HORIZONTAL) {
            topHandle.setVisibility(View.GONE);
            bottomHandle.setVisibility(View.GONE);
        } else if (resizeMode == AppWidgetProviderInfo.RESIZE_VERTICAL) {
            leftHandle.setVisibility(View.GONE);
            rightHandle.setVisibility(View.GONE);
        }
        // 24 dp rounded up, 48 px at density 2, which gives a 96 px grab zone.
        handlePx = (int) Math.ceil(HANDLE_SIZE_DP * launcher.getResources().getDisplayMetrics().density);
        edgeThresholdPx = 2 * handlePx;
    }

    /**
     * Takes the touch point in the frame's own coordinates; with a 400 px frame and a 96 px zone,
     * x 50 grabs left and x 350 grabs right, if the mode allows that axis. It must run at
     * touch-down, since every call resets the start geometry and cell counters even when nothing
     * is hit.
     */
    public final boolean checkEdgeHit(int rawX, int rawY) {
        float opacity = 1.0F;
        boolean hasResizeMode;
        if ((resizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0) {
            hasResizeMode = true;
        } else {
            hasResizeMode = false;
        }
        boolean hasVerticalResizeMode;
        if ((resizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) != 0) {
            hasVerticalResizeMode = true;
        } else {
            hasVerticalResizeMode = false;
        }
        leftEdgeHit = rawX < edgeThresholdPx && hasResizeMode;
        rightEdgeHit = rawX > getWidth() - edgeThresholdPx && hasResizeMode;
        topEdgeHit = rawY < edgeThresholdPx && hasVerticalResizeMode;
        bottomEdgeHit = rawY > getHeight() - edgeThresholdPx && hasVerticalResizeMode;
        boolean edgeHit = leftEdgeHit || rightEdgeHit || topEdgeHit || bottomEdgeHit;
        startWidth = getMeasuredWidth();
        startHeight = getMeasuredHeight();
        startLeft = getLeft();
        startTop = getTop();
        accumulatedX = 0;
        accumulatedY = 0;
        // Shows only the grabbed handles; with no hit every alpha stays as it was.
        if (edgeHit) {
            ViewHelper.setAlpha(leftHandle, leftEdgeHit ? opacity : 0.0F);
            ViewHelper.setAlpha(rightHandle, rightEdgeHit ? opacity : 0.0F);
            ViewHelper.setAlpha(topHandle, topEdgeHit ? opacity : 0.0F);
            if (!bottomEdgeHit) {
                opacity = 0.0F;
            }
            ViewHelper.setAlpha(bottomHandle, opacity);
        }
        cellLayout.getExpandability(widgetView, edgeSpans);
        return edgeHit;
    }

    /**
     * Takes the total offset since checkEdgeHit, not a step. The frame follows in pixels, clamped
     * to the drag layer and to a width or height of at least two grab zones, while the widget's
     * cells change only in whole cells.
     */
    public final void resizeByDrag(int deltaX, int deltaY) {
        int cellYDelta = 0;
        if (leftEdgeHit) {
            // Left edge: cannot move past the drag layer's left side, so startLeft 30 allows an
            // offset down to -30, and width cannot fall below 2 × edgeThresholdPx.
            this.deltaX = Math.max(-startLeft, deltaX);
            this.deltaX = Math.min(startWidth - 2 * edgeThresholdPx, this.deltaX);
        } else if (rightEdgeHit) {
            // Right edge: stops at the drag layer's right side, with the same minimum width.
            this.deltaX = Math.min(dragLayer.getWidth() - (startLeft + startWidth), deltaX);
            this.deltaX = Math.max(-startWidth + 2 * edgeThresholdPx, this.deltaX);
        }
        if (topEdgeHit) {
            this.deltaY = Math.max(-startTop, deltaY);
            this.deltaY = Math.min(startHeight - 2 * edgeThresholdPx, this.deltaY);
        } else if (bottomEdgeHit) {
            this.deltaY = Math.min(dragLayer.getHeight() - (startTop + startHeight), deltaY);
            this.deltaY = Math.max(-startHeight + 2 * edgeThresholdPx, this.deltaY);
        }
        DragLayer.LayoutParams frameLayout = (DragLayer.LayoutParams) getLayoutParams();
        if (leftEdgeHit) {
            frameLayout.x = startLeft + this.deltaX;
            frameLayout.width = startWidth - this.deltaX;
        } else if (rightEdgeHit) {
            frameLayout.width = startWidth + this.deltaX;
        }
        if (topEdgeHit) {
            frameLayout.y = startTop + this.deltaY;
            frameLayout.height = startHeight - this.deltaY;
        } else if (bottomEdgeHit) {
            frameLayout.height = startHeight + this.deltaY;
        }
        int cellWidth = cellLayout.getCellWidth() + cellLayout.getWidthGap();
        int cellHeight = cellLayout.getCellHeight() + cellLayout.getHeightGap();
        // With 100 px cells, a 70 px drag gives 0.7, which passes 0.66 and rounds to 1; a later
        // 140 px drag gives 1.4 - 1 = 0.4 and waits.
        float hSpanIncrease = this.deltaX * 1.0F / cellWidth - accumulatedX;
        float vSpanIncrease = this.deltaY * 1.0F / cellHeight - accumulatedY;
        int hSpanDiff = Math.abs(hSpanIncrease) > MOVE_THRESHOLD ? Math.round(hSpanIncrease) : 0;
        int vSpanDiff = Math.abs(vSpanIncrease) > MOVE_THRESHOLD ? Math.round(vSpanIncrease) : 0;
        if (hSpanDiff != 0 || vSpanDiff != 0) {
            // Frees the old cells before the params change, so the later marking covers the new
            // span without leftovers.
            cellLayout.markCellsAsUnoccupiedForView(widgetView);
            CellLayout.LayoutParams cellLayoutParams = (CellLayout.LayoutParams) widgetView.getLayoutParams();
            int cellXDelta;
            // Dragging left gives a negative diff. cellX moves by it, limited by the free cells on
            // the left and by the span minus the minimum, and spanX grows by its negation; a diff
            // of -1 with room gives cellX -1 and spanX +1.
            if (leftEdgeHit) {
                int hSpanDelta = Math.max(-edgeSpans[0], hSpanDiff);
                cellXDelta = Math.min(cellLayoutParams.spanX - minCellsWidth, hSpanDelta);
                int maxWidthShrink = Math.min(edgeSpans[0], hSpanDiff * -1);
                hSpanDiff = Math.max(-(cellLayoutParams.spanX - minCellsWidth), maxWidthShrink);
                accumulatedX -= hSpanDiff;
            } else {
                if (rightEdgeHit) {
                    // Right edge keeps cellX and changes spanX alone, capped by the free cells to
                    // the right and by the minimum width.
                    int cellOffsetX = Math.min(edgeSpans[2], hSpanDiff);
                    hSpanDiff = Math.max(-(cellLayoutParams.spanX - minCellsWidth), cellOffsetX);
                    accumulatedX += hSpanDiff;
                }
                cellXDelta = 0;
            }
            // Rows follow the same rules as columns, with edgeSpans[1] above and edgeSpans[3]
            // below.
            if (topEdgeHit) {
                int vSpanDelta = Math.max(-edgeSpans[1], vSpanDiff);
                cellYDelta = Math.min(cellLayoutParams.spanY - minCellsHeight, vSpanDelta);
                int maxHeightShrink = Math.min(edgeSpans[1], vSpanDiff * -1);
                vSpanDiff = Math.max(-(cellLayoutParams.spanY - minCellsHeight), maxHeightShrink);
                accumulatedY -= vSpanDiff;
            } else if (bottomEdgeHit) {
                int vSpanDelta = Math.min(edgeSpans[3], vSpanDiff);
                vSpanDiff = Math.max(-(cellLayoutParams.spanY - minCellsHeight), vSpanDelta);
                accumulatedY += vSpanDiff;
            }
            if (leftEdgeHit || rightEdgeHit) {
                cellLayoutParams.spanX = hSpanDiff + cellLayoutParams.spanX;
                cellLayoutParams.cellX = cellXDelta + cellLayoutParams.cellX;
            }
            if (topEdgeHit || bottomEdgeHit) {
                cellLayoutParams.spanY += vSpanDiff;
                cellLayoutParams.cellY += cellYDelta;
            }
            // Refreshes free-cell counts for the new span before the cells are marked occupied
            // again.
            cellLayout.getExpandability(widgetView, edgeSpans);
            cellLayout.markCellsAsOccupiedForView(widgetView);
            widgetView.requestLayout();
        }
        // Relays out the frame with its updated DragLayer params on every call, even when no cell
        // changed.
        requestLayout();
    }

    /**
     * Applies the final offset, copies cell position and span into itemInfo and writes it through
     * LauncherModel.updateItem; EnableRunnable is posted to run on a later pass of the message
     * queue.
     */
    public final void finishResize(int deltaX, int deltaY) {
        resizeByDrag(deltaX, deltaY);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widgetView.getLayoutParams();
        itemInfo.cellX = lp.cellX;
        itemInfo.cellY = lp.cellY;
        itemInfo.spanX = lp.spanX;
        itemInfo.spanY = lp.spanY;
        LauncherModel.updateItem(getContext(), itemInfo);
        widgetView.requestLayout();
        post(new EnableRunnable(this));
    }

    /**
     * Places the frame around the widget's current cells in drag layer coordinates, grown by one
     * handle on each side and pulled in by the default padding, then brings the handles to full
     * alpha.
     */
    public final void snapToCell(boolean animate) {
        DragLayer.LayoutParams dragLayerParams = (DragLayer.LayoutParams) getLayoutParams();
        // Cell layout origin in the drag layer, shifted back by the workspace scroll.
        int dCellLayoutX = cellLayout.getLeft() + cellLayout.getPaddingLeft() - workspace.getScrollX();
        int dCellLayoutY = cellLayout.getTop() + cellLayout.getPaddingTop() - workspace.getScrollY();
        int newWidth = widgetView.getWidth() + 2 * handlePx - paddingLeft - paddingRight;
        int newHeight = widgetView.getHeight() + 2 * handlePx - paddingTop - paddingBottom;
        int newX = dCellLayoutX + (widgetView.getLeft() - handlePx) + paddingLeft;
        int newY = (widgetView.getTop() - handlePx) + dCellLayoutY + paddingTop;
        // Shrinks the frame to fit the drag layer vertically, so newY -10 with height 300 becomes
        // y 0 and height 290; horizontal overflow is left as is.
        if (newY < 0) {
            newHeight -= -newY;
            newY = 0;
        }
        if (newHeight + newY > dragLayer.getHeight()) {
            newHeight -= newY + newHeight - dragLayer.getHeight();
        }
        if (animate) {
            // Animates the DragLayer params' width, height, x and y from their current values,
            // with AppAdapter called on each frame.
            ObjectAnimator dragLayerAnimator = ObjectAnimator.ofPropertyValuesHolder(dragLayerParams, new PropertyValuesHolder[]{
                    PropertyValuesHolder.ofInt("width", new int[]{dragLayerParams.width, newWidth}),
                    PropertyValuesHolder.ofInt("height", new int[]{dragLayerParams.height, newHeight}),
                    PropertyValuesHolder.ofInt("x", new int[]{dragLayerParams.x, newX}),
                    PropertyValuesHolder.ofInt("y", new int[]{dragLayerParams.y, newY})
            });
            ObjectAnimator leftHandleAnimator = ObjectAnimator.ofFloat(leftHandle, "alpha", new float[]{1.0F});
            ObjectAnimator rightHandleAnimator = ObjectAnimator.ofFloat(rightHandle, "alpha", new float[]{1.0F});
            ObjectAnimator topHandleAnimator = ObjectAnimator.ofFloat(topHandle, "alpha", new float[]{1.0F});
            ObjectAnimator bottomHandleAnimator = ObjectAnimator.ofFloat(bottomHandle, "alpha", new float[]{1.0F});
            dragLayerAnimator.addUpdateListener(new AppAdapter(this));
            AnimatorSet frameSet = new AnimatorSet();
            // Single-axis widgets fade in only their two handles; all others fade in four, over
            // 150 ms.
            if (resizeMode == AppWidgetProviderInfo.RESIZE_VERTICAL) {
                frameSet.playTogether(dragLayerAnimator, topHandleAnimator, bottomHandleAnimator);
            } else if (resizeMode == AppWidgetProviderInfo.RESIZE_HORIZONTAL) {
                frameSet.playTogether(dragLayerAnimator, leftHandleAnimator, rightHandleAnimator);
            } else {
                frameSet.playTogether(dragLayerAnimator, leftHandleAnimator, rightHandleAnimator, topHandleAnimator, bottomHandleAnimator);
            }
            frameSet.setDuration(ANIMATION_DURATION);
            frameSet.start();
            return;
        }
        // Without animation the params change at once and requestLayout applies them.
        dragLayerParams.width = newWidth;
        dragLayerParams.height = newHeight;
        dragLayerParams.x = newX;
        dragLayerParams.y = newY;
        ViewHelper.setAlpha(leftHandle, 1.0F);
        ViewHelper.setAlpha(rightHandle, 1.0F);
        ViewHelper.setAlpha(topHandle, 1.0F);
        ViewHelper.setAlpha(bottomHandle, 1.0F);
        requestLayout();
    }
}
