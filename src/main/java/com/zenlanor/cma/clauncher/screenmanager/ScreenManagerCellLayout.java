/*
 * Lays out the screen manager's thumbnails on a fixed grid whose cell size comes from the screen
 * size, not from the measured view. The constructor computes one cell width and height for a 3 by
 * 3 grid with extra cell paddings. onMeasure then spreads any leftover space into the gaps. The
 * position helpers turn cell coordinates back into pixels from the same cell size, gaps and
 * paddings. Children must carry ScreenManagerLayoutParams, since addViewToCellLayout casts to that
 * type to record the paddings as offsets.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.CellLayout;
import com.zenlanor.cma.clauncher.LauncherModel;

public class ScreenManagerCellLayout extends CellLayout {

    /**
     * Grid size used by onMeasure; it starts from the launcher model's counts and setGridSize
     * replaces it.
     */
    private int columnCount;
    private int rowCount;

    /**
     * Extra pixel paddings around the grid, read from dimension resources in the constructor;
     * cellPaddingBottom is the value added as the vertical offset in addViewToCellLayout,
     * computeCellPosition, regionToCenterPoint and getOffsetTop.
     */
    private int cellPaddingTop = 0;
    private int cellPaddingBottom = 0;
    private int cellPaddingLeft = 0;
    private int cellPaddingRight = 0;

    public ScreenManagerCellLayout(Context context) {
        this(context, null);
    }

    public ScreenManagerCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenManagerCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // These counts hold only until setGridSize runs, and the divisions below already assume
        // three columns and three rows.
        columnCount = LauncherModel.getCellCountX();
        rowCount = LauncherModel.getCellCountY();

        new StringBuilder("left, top, right, bottom : ").append(mPaddingLeft).append(", ").append(mPaddingTop)
                .append(", ").append(mPaddingRight).append(", ").append(mPaddingBottom);
        new StringBuilder("gapX : ").append(widthGap).append(" , gapY : ").append(heightGap);
        cellPaddingTop = getResources().getDimensionPixelSize(2131165644);
        cellPaddingBottom = getResources().getDimensionPixelSize(2131165647);
        cellPaddingLeft = getResources().getDimensionPixelSize(2131165645);
        cellPaddingRight = getResources().getDimensionPixelSize(2131165646);
        // Each cell gets a third of the screen after both paddings and two gaps; example: a 1080
        // px wide screen with 20 px cell paddings on each side, no view padding and 20 px gaps
        // gives (1080 - 20 - 20 - 40) / 3 = 333 px, and integer division drops any remainder.
        cellWidth = childWidth = (DeviceUtils.getScreenWidth(context) - cellPaddingLeft - cellPaddingRight - mPaddingLeft - mPaddingRight - 2 * widthGap) / 3;
        cellHeight = childHeight = (DeviceUtils.getScreenHeight(context) - cellPaddingTop - cellPaddingBottom - mPaddingTop - mPaddingBottom - 2 * heightGap) / 3;
        new StringBuilder("width : ").append(childWidth).append(" , height : ").append(childHeight);
        // The child container gets the same sizes, so its layout matches the numbers the position
        // helpers use.
        shortcutsAndWidgets.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
    }

    @Override
    public final void setGridSize(int cellCountX, int cellCountY) {
        this.columnCount = cellCountX;
        this.rowCount = cellCountY;
        super.setGridSize(cellCountX, cellCountY);
    }

    @Override
    public final View getChildAt(int x, int y) {
        int count = shortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = shortcutsAndWidgets.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                if (lp.cellX == x && lp.cellY == y) {
                    return v;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int maxWidth = widthSize;
        int maxHeight = heightSize;

        int numWidthGaps = columnCount - 1;
        int numHeightGaps = rowCount - 1;

        // Fixed gaps win when both are non-negative; otherwise the gaps come from the leftover
        // space below.
        if (fixedWidthGap >= 0 && fixedHeightGap >= 0) {
            widthGap = fixedWidthGap;
            heightGap = fixedHeightGap;
        } else {
            int fullHorizontalMargins = mPaddingLeft + mPaddingRight;
            int fullVerticalMargins = mPaddingTop + mPaddingBottom;

            // Leftover space after padding and full cells is shared among the gaps and capped at
            // maxGap; example: width 1080, no padding and three 333 px cells leave 81 px, so each
            // of 2 gaps gets 40; a negative leftover or a single column gives 0.
            int widthLeftOver = maxWidth - fullHorizontalMargins - (columnCount * cellWidth);
            int heightLeftOver = maxHeight - fullVerticalMargins - (rowCount * cellHeight);

            widthGap = Math.min(maxGap, numWidthGaps > 0 ? widthLeftOver / numWidthGaps : 0);
            if (widthGap < 0)
                widthGap = 0;
            heightGap = Math.min(maxGap, numHeightGaps > 0 ? heightLeftOver / numHeightGaps : 0);
            if (heightGap < 0)
                heightGap = 0;
            // Only this branch refreshes the child container, because only here can the gaps have
            // changed.
            shortcutsAndWidgets.setCellDimensions(childWidth, childHeight, widthGap, heightGap);
        }

        int newWidth = maxWidth;
        int newHeight = maxHeight;
        // With AT_MOST the view wraps its grid of cells, gaps, view padding and cell paddings;
        // with EXACTLY or UNSPECIFIED the spec size is kept.
        if (widthMode == MeasureSpec.AT_MOST) {
            newWidth = maxWidth = mPaddingLeft + mPaddingRight + ((columnCount) * childWidth)
                    + (cellPaddingLeft + cellPaddingRight) + ((columnCount - 1) * widthGap);
            newHeight = maxHeight = mPaddingTop + mPaddingBottom + ((rowCount) * childHeight)
                    + (cellPaddingTop + cellPaddingBottom) + ((rowCount - 1) * heightGap);
            setMeasuredDimension(newWidth, newHeight);
        }

        // Every direct child is measured to fill the content area exactly.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidthMeasureSpec = MeasureSpec
                    .makeMeasureSpec(newWidth - mPaddingLeft - mPaddingRight, MeasureSpec.EXACTLY);
            int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight - mPaddingTop
                    - mPaddingBottom, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childheightMeasureSpec);
        }

        // Sets the final size for every mode; in the AT_MOST case it repeats the earlier call with
        // the same values.
        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    public final boolean addViewToCellLayout(View child, int cellX, int cellY, LayoutParams lp, boolean markCells) {

        ScreenManagerLayoutParams screenManagerLayoutParams = (ScreenManagerLayoutParams) lp;
        screenManagerLayoutParams.setOffset(cellPaddingLeft, cellPaddingBottom);
        return super.addViewToCellLayout(child, cellX, cellY, lp, markCells);
    }

    /**
     * Writes the pixel top-left of the child at (column, row) into xy. While no gap or cell width
     * is known, xy is left as it was, and otherwise a visible child must occupy that cell.
     */
    public final void computeCellPosition(int column, int row, int[] xy) {

        if (widthGap == 0 || childWidth == 0) {
            return;
        }
        View childOld = getChildAt(column, row);
        ScreenManagerLayoutParams lp = (ScreenManagerLayoutParams) childOld.getLayoutParams();

        // Example: column 1 with 333 px cells, 40 px gaps, no margin and a 20 px left cell padding
        // gives 1 * 373 + 0 + 20 = 393.
        xy[0] = (column * (childWidth + widthGap)) 
                + lp.leftMargin + cellPaddingLeft;
        xy[1] = (row * (childHeight + heightGap)) 
                + lp.topMargin + cellPaddingBottom;
    }

    @Override
    public final void regionToCenterPoint(int cellX, int cellY, int spanX, int spanY, int[] resultXY) {
        int left = getPaddingLeft() + cellPaddingLeft;
        int top = getPaddingTop() + cellPaddingBottom;
        int cellWidth = childWidth;
        int widthGap = this.widthGap;
        int cellHeight = childHeight;
        int heightGap = this.heightGap;
        int cellIndexX = cellX;
        int cellIndexY = cellY;
        int hStartPadding = left + (cellIndexX) * (cellWidth + widthGap);
        int vStartPadding = top + (cellIndexY) * (cellHeight + heightGap);
        int width = cellWidth * spanX + ((spanX - 1) * widthGap);
        int height = cellHeight * spanY + ((spanY - 1) * heightGap);
        // For a single cell the height and vertical start come from the base fields oneRowExtra
        // and oneRowOffset instead of the cell height.
        if (spanX == 1 && spanY == 1) {
            height = oneRowExtra;
            vStartPadding += oneRowOffset;
        }

        resultXY[0] = hStartPadding + width / 2;
        // The vertical centre is moved up by scrollOffsetY.
        resultXY[1] = vStartPadding + height / 2 - scrollOffsetY;
    }

    /**
     * How far x lies right (positive) or left (negative) of the centre of the given cell.
     */
    public final float getOffsetFromCellCenter(float x, int[] cell) {
        // Only the x part of the centre is used; example: centre x 500 and x 480 give -20.
        int[] center = new int[2];
        regionToCenterPoint(cell[0], cell[1], 1, 1, center);
        return x - center[0];
    }

    public final int getCellWidth() {
        return childWidth;
    }

    public final int getCellHeight() {
        return childHeight;
    }

    /**
     * Gives the same vertical offset that is applied to children, so callers can turn drag
     * coordinates into grid coordinates.
     */
    public final int getOffsetTop() {
        return cellPaddingBottom;
    }
}
