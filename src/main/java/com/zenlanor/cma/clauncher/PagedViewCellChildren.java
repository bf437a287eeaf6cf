/*
 * ViewGroup that places its children on a fixed grid of cells. The cell size, cell counts and gaps
 * set through setCellSize, setCellCount and setPadding are pushed into each child's
 * PagedViewCellLayout.LayoutParams by setup, and measuring and layout then read the params' x, y,
 * width and height. Every child must carry PagedViewCellLayout.LayoutParams, or the casts throw
 * ClassCastException. Theme changes are passed on to PagedViewIcon and FolderIcon children.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.cma.theme.PagedViewListener;

public final class PagedViewCellChildren extends ViewGroup implements PagedViewListener {
    /**
     * Pixel size of one cell, passed to setup together with the cell counts and gaps.
     */
    private int cellHeight;
    private int cellWidth;
    private int cellCountX;
    private int cellCountY;
    /**
     * Gaps between cells, set by setPadding and passed to setup; they are separate from the View's
     * own padding.
     */
    private int widthGap;
    private int heightGap;
    private boolean centerChildren;

    public PagedViewCellChildren(Context context) {
        super(context);
    }

    /**
     * Also cancels pending long presses on every child, so that a press held on an icon is dropped
     * together with the parent's.
     */
    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    /**
     * This overload stores only the cell gaps and does not change the View's padding; the new gaps
     * reach the children at the next measure.
     */
    public final void setPadding(int xGap, int yGap) {
        widthGap = xGap;
        heightGap = yGap;
    }

    public final int getCellWidth() {
        return cellWidth;
    }

    public final int getCellHeight() {
        return cellHeight;
    }

    /**
     * requestLayout makes the children be measured again with the new cell size.
     */
    public final void setCellSize(int width, int height) {
        cellWidth = width;
        cellHeight = height;
        requestLayout();
    }

    /**
     * Fills lp from the current grid settings without measuring any view.
     */
    public final void applyCellParams(
            PagedViewCellLayout.LayoutParams lp) {
        lp.setup(cellCountX, cellCountY, cellWidth, cellHeight, widthGap, heightGap);
    }

    public final void setCellCount(int x, int y) {
        cellCountX = x;
        cellCountY = y;
        requestLayout();
    }

    /**
     * After normal focus handling, it asks for the rectangle from the child's getDrawingRect to be
     * brought on screen, so that a focused child can be scrolled into view.
     */
    @Override
    public final void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            Rect r = new Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
    }

    /**
     * Takes whatever size the parent offers, whatever the spec modes, and measures each child at
     * exactly the width and height that setup computed. Child sizes never change this view's size.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasure = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child
                    .getLayoutParams();
            // Running setup on every pass keeps the params in step with any cell size, count or
            // gap change made since the child was added.
            lp.setup(cellCountX, cellCountY, cellWidth, cellHeight, widthGap, heightGap);
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    lp.width, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    lp.height, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        setMeasuredDimension(widthMeasure, heightMeasure);
    }

    /**
     * Places each child that is not GONE at its params' x and y, shifted right by offset when
     * centering is on; GONE children are neither placed nor counted in the span.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top,
            int right, int bottom) {
        int offset = 0;
        int childCount = getChildCount();
        // Center the occupied horizontal span of the visible children
        if (centerChildren && childCount > 0) {
            int minX = Integer.MAX_VALUE;
            int maxX = 0;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child
                            .getLayoutParams();
                    minX = Math.min(minX, lp.x);
                    maxX = Math.max(maxX, lp.x
                            + lp.width);
                }
            }
            // Example: measured width 480 and visible children from x=0 to x=360 give a span of
            // 360 and an offset of (480 - 360) / 2 = 60, so the row is drawn from 60 to 420.
            offset = (getMeasuredWidth() - (maxX - minX)) / 2;
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child
                        .getLayoutParams();
                int childLeft = offset + lp.x;
                int childTop = lp.y;
                child.layout(childLeft, childTop, childLeft
                        + lp.width, childTop + lp.height);
            }
        }
    }

    /**
     * Unlike the plain ViewGroup version, it also builds each child's cache right away with
     * auto-scaling, unless BitmapUtils.shouldSkipDrawingCache excludes that view.
     */
    @Override
    protected final void setChildrenDrawingCacheEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            if (!BitmapUtils.shouldSkipDrawingCache(view, view.getClass())) {
                view.buildDrawingCache(true);
            }
        }
    }

    /**
     * Passes the poster and style on to each PagedViewIcon or FolderIcon child; other child types
     * are left unchanged.
     */
    @Override
    public final void applyTheme(MainThreadPoster poster, IconRequest style) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view != null) {
                if (view instanceof PagedViewIcon) {
                    ((PagedViewIcon) view).applyTheme(poster, style);
                } else if (view instanceof FolderIcon) {
                    ((FolderIcon) view).applyTheme(poster, style);
                }
            }
        }
    }

    /**
     * Linear search by the params' cellX and cellY that returns the first match, or null when no
     * child has that cell. GONE children can match too.
     */
    public final View getChildAtCell(int x, int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child
                    .getLayoutParams();
            if (lp.cellX == x && lp.cellY == y) {
                return child;
            }
        }
        return null;
    }

    /**
     * Measures one child exactly as the loop in onMeasure does, without measuring the other
     * children or this view.
     */
    public final void measureChildAt(View child) {
        int childWidthMeasureSpec;
        int childHeightMeasureSpec;
        int cellCountX = this.cellCountX;
        int cellCountY = this.cellCountY;
        PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child
                .getLayoutParams();
        lp.setup(cellCountX, cellCountY, cellWidth, cellHeight, widthGap, heightGap);
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                lp.width, MeasureSpec.EXACTLY);
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                lp.height, MeasureSpec.EXACTLY);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
