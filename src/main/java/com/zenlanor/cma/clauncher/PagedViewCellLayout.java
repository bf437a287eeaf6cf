package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.ObjectAnimatorWrapper;
import com.zenlanor.cma.PropertyValuesHolderWrapper;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the app drawer: its items fill a grid in reading order, so the n-th item of the
 * page sits in cell (n % columns, n / columns). The items live in a {@link PagedViewCellChildren}
 * child; the page lays them out, maps points to cells, moves items between cells with an
 * animation and draws the drag highlight and the folder previews.
 */
public class PagedViewCellLayout extends ViewGroup {
    private static final int MOVE_DURATION = 230;

    private int cellCountX;
    private int cellCountY;
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;
    PagedViewCellChildren childrenLayout;
    final HashMap<LayoutParams, ObjectAnimatorWrapper> reorderAnimators = new HashMap<>();
    private final ArrayList<FolderPreviewAnimator> folderPreviews = new ArrayList<>();
    private boolean dragHighlighted;
    private boolean dragOutline;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] tmpXY = new int[2];

    public PagedViewCellLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw unless this is cleared, and the drag frame and folder previews
        // are drawn there.
        setWillNotDraw(false);
        setAlwaysDrawnWithCacheEnabled(false);
        cellWidth = getResources().getDimensionPixelSize(R.dimen.apps_customize_cell_width_holo);
        cellHeight = getResources().getDimensionPixelSize(R.dimen.apps_customize_cell_height_holo);
        cellCountX = LauncherModel.getCellCountX();
        cellCountY = LauncherModel.getCellCountY();
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.0F * density);
        outlinePaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        childrenLayout = new PagedViewCellChildren(context);
        childrenLayout.setCellSize(cellWidth, cellHeight);
        childrenLayout.setCellCount(cellCountX, cellCountY);
        // Both gaps are still 0 here; setGap or a measure pass sets them later.
        childrenLayout.setPadding(widthGap, heightGap);
        addView(childrenLayout);
    }

    public final PagedViewCellChildren getChildrenLayout() {
        return childrenLayout;
    }

    public final int getCellCountX() {
        return cellCountX;
    }

    public final int getCellCountY() {
        return cellCountY;
    }

    public final void setCellCount(int x, int y) {
        cellCountX = x;
        cellCountY = y;
        childrenLayout.setCellCount(x, y);
        requestLayout();
    }

    public final void setGap(int widthGap, int heightGap) {
        this.widthGap = widthGap;
        this.heightGap = heightGap;
        childrenLayout.setPadding(widthGap, heightGap);
    }

    public final void setLayoutPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /** Number of items the page holds. */
    public final int getPageCapacity() {
        return cellCountX * cellCountY;
    }

    public final int getItemCount() {
        return childrenLayout.getChildCount();
    }

    public final boolean isFull() {
        return getItemCount() >= getPageCapacity();
    }

    /**
     * Works out how many columns and rows of the standard cell fit in the given size, within the
     * given maxima (a negative maximum means none), at least one of each.
     */
    public final void calculateCellCount(int width, int height, int maxCellCountX, int maxCellCountY) {
        // n cells need n widths but only n - 1 gaps, so one extra gap lets a division by the pitch
        // count them: width 400, cell 90, gap 10 gives (400 + 10) / 100 = 4.
        int availableWidth = width - getPaddingLeft() - getPaddingRight() + widthGap;
        int availableHeight = height - getPaddingTop() - getPaddingBottom() + heightGap;
        // The inner max avoids a division by zero; the outer one keeps at least one column even
        // when nothing fits.
        int x = Math.max(1, availableWidth / Math.max(1, cellWidth + widthGap));
        int y = Math.max(1, availableHeight / Math.max(1, cellHeight + heightGap));
        if (maxCellCountX >= 0) {
            x = Math.min(x, maxCellCountX);
        }
        if (maxCellCountY >= 0) {
            y = Math.min(y, maxCellCountY);
        }
        setCellCount(x, y);
    }

    /** Cell height the rows would get if they shared the given height with the given gap. */
    public final int estimateCellHeight(int height, int gap) {
        int rows = Math.max(1, cellCountY);
        // Rows share the height after n - 1 gaps: height 500, no padding, 4 rows, gap 20 gives
        // (500 - 60) / 4 = 110.
        return (height - getPaddingTop() - getPaddingBottom() - (rows - 1) * gap) / rows;
    }

    // ---------------------------------------------------------------- measuring and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int innerHeight = heightSize - getPaddingTop() - getPaddingBottom();
        if (cellCountX > 0 && cellCountY > 0 && innerWidth > 0 && innerHeight > 0) {
            // The cells share the page: the gaps take what the cells leave.
            int cellW = Math.min(cellWidth, innerWidth / cellCountX);
            int cellH = Math.min(cellHeight, innerHeight / cellCountY);
            // A single column or row has no gap, which also avoids dividing by zero.
            int hGap = cellCountX > 1 ? (innerWidth - cellCountX * cellW) / (cellCountX - 1) : 0;
            int vGap = cellCountY > 1 ? (innerHeight - cellCountY * cellH) / (cellCountY - 1) : 0;
            // This overwrites any gap given to setGap, and the point-to-cell methods use this
            // value.
            widthGap = Math.max(0, hGap);
            heightGap = Math.max(0, vGap);
            childrenLayout.setCellSize(cellW, cellH);
            childrenLayout.setPadding(widthGap, heightGap);
        }
        // The item area is measured even when the grid could not be sized, never with a negative
        // size.
        childrenLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, innerWidth), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight), MeasureSpec.EXACTLY));
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout bounds are relative to this view, hence r - l, and the item area sits inside the
        // padding.
        childrenLayout.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    /** Lays the page out again once it has been filled with its items. */
    public final void onPagePopulated() {
        childrenLayout.requestLayout();
        invalidate();
    }

    // ---------------------------------------------------------------- items

    /**
     * Adds an item at the cell its params name.
     *
     * @param childId the view id, or -1 for none
     * @return false when the cell lies outside the page
     */
    public final boolean addViewToCellLayout(View child, int childId, LayoutParams params) {
        // Row cellCountY, the row below the grid, is rejected here, though moveViewToCell and
        // setup accept it.
        if (params.cellX < 0 || params.cellX >= cellCountX || params.cellY < 0 || params.cellY >= cellCountY) {
            return false;
        }
        if (childId >= 0) {
            child.setId(childId);
        }
        // A view may have only one parent; adding it while it still has one throws.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        childrenLayout.addView(child, params);
        return true;
    }

    @Override
    public void removeView(View view) {
        if (view != null) {
            childrenLayout.removeView(view);
        }
    }

    @Override
    public void removeAllViewsInLayout() {
        childrenLayout.removeAllViewsInLayout();
    }

    /** Removes every item from the page. */
    public final void clearPage() {
        childrenLayout.removeAllViews();
    }

    public final View getChildAtCell(int x, int y) {
        return childrenLayout.getChildAtCell(x, y);
    }

    /** Cell of the index-th item of the page; the index after the last cell gives (0, rows). */
    public final void cellForIndex(int index, int[] cell) {
        int columns = Math.max(1, cellCountX);
        // With a 4 x 5 page, index 7 gives (3, 1), index 20 gives (0, 5) and index 25 wraps to (1,
        // 1); index 0 gives (0, 0).
        int local = index % Math.max(1, getPageCapacity());
        if (index > 0 && local == 0 && index >= getPageCapacity()) {
            cell[0] = 0;
            cell[1] = cellCountY;
            return;
        }
        cell[0] = local % columns;
        cell[1] = local / columns;
    }

    /** Sets the cell to the first cell of a page, where an item coming from another page enters. */
    public static void fillLastCell(int[] cell) {
        // Always (0, 0), whatever the page holds.
        cell[0] = 0;
        cell[1] = 0;
    }

    /** The cell right after the last item; a full page gives (0, rows). */
    public final void getLastItemCell(int[] cell) {
        int count = getItemCount();
        // A full page yields row cellCountY, which addViewToCellLayout rejects.
        if (count >= getPageCapacity()) {
            cell[0] = 0;
            cell[1] = cellCountY;
        } else {
            cellForIndex(count, cell);
        }
    }

    /** The item in the first cell in reading order. */
    public final View getFirstItemView() {
        return findItemByOrder(true);
    }

    /** The item in the last occupied cell in reading order. */
    public final View getLastItemView() {
        return findItemByOrder(false);
    }

    private View findItemByOrder(boolean first) {
        View found = null;
        int foundIndex = first ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        int count = childrenLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = childrenLayout.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The reading-order index of the cell. With equal indices the earlier child wins, and
            // an empty page gives null.
            int index = lp.cellY * cellCountX + lp.cellX;
            if (first ? index < foundIndex : index > foundIndex) {
                foundIndex = index;
                found = child;
            }
        }
        return found;
    }

    /**
     * Moves an item of this page to another cell with a short animation; its item's cell follows.
     *
     * @return false when the view is not an item of this page
     */
    public final boolean moveViewToCell(View child, int cellX, int cellY) {
        if (child == null || childrenLayout.indexOfChild(child) == -1) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // A running move is cancelled first, so two animators never write the same params.
        ObjectAnimatorWrapper running = reorderAnimators.remove(lp);
        if (running != null) {
            running.cancel();
        }
        // The item's cell changes at once, so it holds the target even if the animation is
        // cancelled.
        Object tag = child.getTag();
        if (tag instanceof ItemInfo) {
            ((ItemInfo) tag).cellX = cellX;
            ((ItemInfo) tag).cellY = cellY;
        }
        // The old frame is read before applyCellParams recomputes it.
        int oldX = lp.x;
        int oldY = lp.y;
        // setup writes x and y only while locked, so the lock must be on for the new frame to be
        // computed.
        lp.lockedToGrid = true;
        lp.cellX = cellX;
        lp.cellY = cellY;
        childrenLayout.applyCellParams(lp);
        int newX = lp.x;
        int newY = lp.y;
        // When the item is not shown or stays in place, it jumps straight to the cell without an
        // animation.
        if (oldX == newX && oldY == newY || !isShown()) {
            child.requestLayout();
            return true;
        }
        // Unlocked, a layout pass leaves x and y to the animator, which starts again from the old
        // frame.
        lp.lockedToGrid = false;
        lp.x = oldX;
        lp.y = oldY;
        ObjectAnimatorWrapper anim = ObjectAnimatorWrapper.ofHolders(lp,
                PropertyValuesHolderWrapper.ofInt("x", oldX, newX),
                PropertyValuesHolderWrapper.ofInt("y", oldY, newY));
        anim.setDuration(MOVE_DURATION);
        // Keyed by params, so a later move of the same item finds and cancels this animation.
        reorderAnimators.put(lp, anim);
        anim.addUpdateListener(new CellLayoutListener(this, child, lp));
        anim.addListener(new CellLayoutAnimatorListener(this, lp, child));
        anim.start();
        return true;
    }

    // ---------------------------------------------------------------- points and cells

    private int cellPitchX() {
        // The pitch is the cell plus its gap, at least 1 so it can be divided by: cell 90 and gap
        // 13 give 103.
        return Math.max(1, childrenLayout.getCellWidth() + widthGap);
    }

    private int cellPitchY() {
        return Math.max(1, childrenLayout.getCellHeight() + heightGap);
    }

    /** Cell nearest the point, clamped to the page. */
    public final void pointToCell(int x, int y, int[] result) {
        // A point in a gap counts as the cell to its left. With left padding 20 and pitch 103, x
        // 250 gives (250 - 20) / 103 = 2.
        result[0] = Math.max(0, Math.min(cellCountX - 1, (x - getPaddingLeft()) / cellPitchX()));
        result[1] = Math.max(0, Math.min(cellCountY - 1, (y - getPaddingTop()) / cellPitchY()));
    }

    /** Cell the point lies in; a point outside the grid gives -1 on that axis. */
    public final void pointToCellExact(int x, int y, int[] result) {
        int localX = x - getPaddingLeft();
        int localY = y - getPaddingTop();
        // The sign is checked first because division truncates toward zero, so -50 / 103 would
        // give column 0.
        result[0] = localX < 0 || localX / cellPitchX() >= cellCountX ? -1 : localX / cellPitchX();
        result[1] = localY < 0 || localY / cellPitchY() >= cellCountY ? -1 : localY / cellPitchY();
    }

    private void cellCenter(int cellX, int cellY, int[] result) {
        // The centre leaves the gap out: cell 2 with pitch 103, cell 90 and padding 20 gives 20 +
        // 206 + 45 = 271.
        result[0] = getPaddingLeft() + cellX * cellPitchX() + childrenLayout.getCellWidth() / 2;
        result[1] = getPaddingTop() + cellY * cellPitchY() + childrenLayout.getCellHeight() / 2;
    }

    public final float getDistanceFromCell(float x, float y, int[] cell) {
        cellCenter(cell[0], cell[1], tmpXY);
        return (float) Math.hypot(x - tmpXY[0], y - tmpXY[1]);
    }

    /** Horizontal distance of the point from the centre of the column it lies in. */
    public final float getOffsetFromCellCenter(float x) {
        int column = Math.max(0, Math.min(cellCountX - 1, (int) (x - getPaddingLeft()) / cellPitchX()));
        cellCenter(column, 0, tmpXY);
        return x - tmpXY[0];
    }

    // ---------------------------------------------------------------- drag feedback

    /** Highlights the page while a drag is over it. */
    public final void setDragHighlighted(boolean highlighted) {
        if (dragHighlighted != highlighted) {
            dragHighlighted = highlighted;
            invalidate();
        }
    }

    /** Frames the grid to show where the dragged item can go. */
    public final void showDragOutline() {
        dragOutline = true;
        invalidate();
    }

    public final void clearDragOutline() {
        dragOutline = false;
        invalidate();
    }

    /** A drag hovers a folder icon of this page: the grid frame gives way to the folder preview. */
    public final void onFolderHover() {
        clearDragOutline();
    }

    public final void showFolderPreview(FolderPreviewAnimator preview) {
        if (!folderPreviews.contains(preview)) {
            folderPreviews.add(preview);
        }
        preview.setParent(this);
        invalidate();
    }

    public final void hideFolderPreview(FolderPreviewAnimator preview) {
        folderPreviews.remove(preview);
        invalidate();
    }

    public final void refreshFolderPreviews() {
        invalidate();
    }

    /** Hands a theme change on to the items. */
    public final void applyTheme(MainThreadPoster poster, IconRequest request) {
        childrenLayout.applyTheme(poster, request);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dragHighlighted || dragOutline) {
            // This replaces the alpha set in the constructor, so the colour's own alpha never
            // shows.
            outlinePaint.setAlpha(dragOutline ? 0x80 : 0x40);
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), outlinePaint);
        }
        Drawable d = FolderPreviewAnimator.previewDrawable;
        for (FolderPreviewAnimator preview : folderPreviews) {
            // scale is taken as a pixel size, and previewBaseWidth is used when it is not
            // positive. An odd size loses a pixel to size / 2.
            int size = (int) (preview.scale > 0 ? preview.scale : FolderPreviewAnimator.previewBaseWidth);
            if (d == null || size <= 0) {
                continue;
            }
            // The preview's offsets are used as cell coordinates.
            cellCenter(preview.offsetX, preview.offsetY, tmpXY);
            d.setBounds(tmpXY[0] - size / 2, tmpXY[1] - size / 2, tmpXY[0] + size / 2, tmpXY[1] + size / 2);
            d.draw(canvas);
        }
    }

    /**
     * Cell and pixel frame of a drawer item.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        /** Pixel position of the item inside the page's item area. */
        public int x;
        public int y;
        /** When false an animation sets x and y, and setup leaves them alone. */
        public boolean lockedToGrid = true;

        public LayoutParams(int cellX, int cellY) {
            // MATCH_PARENT is only a placeholder until setup sets the size.
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }

        /**
         * Computes the frame of the item's cell in a grid of the given counts, cell size and gaps.
         * A cell beyond the grid (the row after the last, where an item waits to move to the next
         * page) is placed just below it.
         */
        public void setup(int cellCountX, int cellCountY, int cellWidth, int cellHeight, int widthGap, int heightGap) {
            if (lockedToGrid) {
                // The column is clamped to the grid, but the row may equal cellCountY. With 4
                // rows, cell 110 and gap 20, row 4 gives y = topMargin + 520, just below the grid.
                int column = Math.max(0, Math.min(cellX, Math.max(0, cellCountX - 1)));
                int row = Math.max(0, Math.min(cellY, cellCountY));
                // The margins come off the cell size and offset the frame.
                width = cellWidth - leftMargin - rightMargin;
                height = cellHeight - topMargin - bottomMargin;
                x = leftMargin + column * (cellWidth + widthGap);
                y = topMargin + row * (cellHeight + heightGap);
            }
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

        @Override
        public String toString() {
            return "(" + cellX + ", " + cellY + ")";
        }
    }
}
