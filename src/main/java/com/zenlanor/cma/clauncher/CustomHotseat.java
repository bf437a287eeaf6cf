/*
 * Lays the dock out as one row whose spacing follows the number of icons rather than a fixed grid.
 * The spare width is split into two equal gaps per icon, and the leftover pixels become offsetX.
 * onMeasure works out widthGap and heightGap once and caches availableWidth. growIfRoom,
 * resetLayout and relayoutAll later respace the row from that cached width when the icon count
 * changes, and push the new dimensions to shortcutsAndWidgets. Children are ordered by cellIndex
 * rather than cellX. getColumnAt, getInsertIndex, distanceToCell, offsetFromCell and cellToPoint
 * all place slots with the same gap and offsetX arithmetic. moveChildToIndex animates a child's
 * pixelX to its new slot.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.ObjectAnimatorWrapper;
import com.zenlanor.cma.PropertyValuesHolderWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义的Hotseat布局
 */
public class CustomHotseat extends HotseatCellLayout {

    /**
     * columns and rows are set only by setGridSize. columns bounds cellX and toIndex, and rows
     * bounds cellY and sets how many vertical gaps there are.
     */
    private int columns; // hotseat的图标数量
    private int rows; // hotseat的行数

    /**
     * Content width cached by the onMeasure pass that computes gaps. growIfRoom, resetLayout and
     * relayoutAll reuse it, so before that pass it is 0 and their widthGap comes out zero or
     * negative.
     */
    private int availableWidth = 0; // hotseat的有效宽度
    /**
     * -1 means nothing is pending. cancelPendingAnimation acts only when it differs from -1, and
     * resetLayout and relayoutAll set it back to -1.
     */
    private int pendingIndex = -1; // 动画的pending位置

    /**
     * Every x formula in this class adds offsetX after paddingLeft, so the leftover pixels are
     * split on both ends of the row.
     */
    int offsetX = 0; // X方向平均分配后剩余的偏移
    /**
     * Number of slots the row is spaced for. onMeasure and relayoutAll take the raw child count,
     * resetLayout counts only visible children, and growIfRoom adds one empty slot.
     */
    private int visibleCount = 0; // 真实Hotseat可见的子View数目

    public CustomHotseat(Context context) {
        this(context, null);
    }

    public CustomHotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps its own copy of the grid size because measuring, bounds checks and moveChildToIndex
     * read columns and rows directly; final so a subclass cannot skip the copy.
     */
    @Override
    public final void setGridSize(int x, int y) {
        super.setGridSize(x, y);
        columns = x;
        rows = y;
    }

    /**
     * Gaps are computed only when availableWidth is not yet positive or widthGap is 0, and later
     * passes reuse them. A width change alone therefore does not respace the row; that takes
     * growIfRoom, resetLayout or relayoutAll.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Initial values correspond to widthSpecMode == MeasureSpec.EXACTLY
        int widthSize = widthSpecSize;
        int heightSize = heightSpecSize;

        // With rows rows there are rows - 1 vertical gaps between them.
        int maxRows = rows - 1;

        // 尚未计算出间距时,才重新布局
        if (availableWidth <= 0 || widthGap == 0) {
            // The spare width is measured against childWidth per icon, while the dimensions pushed
            // to shortcutsAndWidgets below use cellWidth.
            visibleCount = shortcutsAndWidgets.getChildCount();
            // CustomHotseat的X轴间距重新定义
            int availableWidth = widthSpecSize - mPaddingLeft - mPaddingRight;
            int availableHeight = heightSpecSize - mPaddingTop - mPaddingBottom;
            // wallpaperWidth and wallpaperHeight are the pixels left over after the icons, and can
            // be negative when the icons do not fit.
            int wallpaperWidth = availableWidth - visibleCount * childWidth;
            int wallpaperHeight = availableHeight - rows * childHeight;
            this.availableWidth = availableWidth;
            if (visibleCount <= 0) {
                widthGap = 0;
                offsetX = 0;
            } else {
                // Each visible icon gets one gap on both sides, so the spare width is split into
                // visibleCount * 2 gaps; the integer remainder, halved, becomes offsetX to centre
                // the row. Example: 1080 px spare over 4 icons gives widthGap 135 and offsetX 0, while
                // 1085 px gives widthGap 135 and offsetX 2.
                widthGap = wallpaperWidth / (visibleCount * 2);
                offsetX = (wallpaperWidth % (visibleCount * 2)) / 2;
            }
            // A negative gap means the icons are wider than the available width; widthGap is forced to
            // 1 rather than 0 so the "widthGap == 0" check above does not rerun this block on every
            // measure.
            if (widthGap < 0) {
                widthGap = 1;
                offsetX = 0;
            }
            // The vertical spare space is spread over rows - 1 gaps and capped at maxGap; with a
            // single row maxRows is 0, so heightGap is 0 and no division by zero happens.
            heightGap = Math.min(maxGap, ((maxRows > 0) ? (wallpaperHeight / maxRows) : 0));
            if (heightGap < 0) {
                heightGap = 0;
            }

            // The new gaps go to shortcutsAndWidgets, which positions the children, and
            // requestLayout makes it lay them out again with these values.
            shortcutsAndWidgets.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
            shortcutsAndWidgets.requestLayout();
        }

        // Under AT_MOST the view shrinks to fit the grid. Example: no padding, cellWidth 100,
        // columns 5 and widthGap 20 give 500 + 4 * 20 = 580 px. In every other mode the spec sizes
        // stand.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSize = mPaddingLeft + mPaddingRight + cellWidth * columns + (columns - 1) * widthGap;
            heightSize = mPaddingTop + mPaddingBottom + cellHeight * rows + (rows - 1) * heightGap;
            setMeasuredDimension(widthSize, heightSize);
        }

        // Update MeasureSpecs
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize - mPaddingLeft - mPaddingRight,
                MeasureSpec.EXACTLY);

        // Each child gets exactly the content area inside the padding, so shortcutsAndWidgets
        // fills it whatever its own layout params say.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize - mPaddingTop - mPaddingBottom,
                MeasureSpec.EXACTLY);
        // measureChildren
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // Under AT_MOST this repeats the size set above, so the measured size always matches the
        // specs handed to the children.
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 添加到Hotseat前先保存并清空图标的文字
     */
    public final void addCellView(View child, HotseatCellLayoutParams params) {
        // Dock icons show no label. Folder titles are hidden, and the text of a TextView is stored
        // in savedTexts keyed by that view and then cleared. For a CmaWidgetHostView, the same is
        // done to its first child when that child is a TextView.
        if (child instanceof FolderIcon) {
            ((FolderIcon) child).setTitleVisible(false);
        }
        if (child instanceof TextView) {
            TextView textView = (TextView) child;
            savedTexts.put(textView, textView.getText());
            textView.setText(null);
        } else if (child instanceof CmaWidgetHostView) {
            View iconView = ((CmaWidgetHostView) child).getChildAt(0);
            if (iconView instanceof TextView) {
                TextView textView = (TextView) iconView;
                savedTexts.put(textView, textView.getText());
                textView.setText(null);
            }
        }

        // Unlike addViewToCellLayout, this adds the child with the caller's params as given: there
        // is no bounds check and no cellIndex renumbering.
        shortcutsAndWidgets.addView(child, params);
        refreshIfEnabled();
    }

    @Override
    public final boolean addViewToCellLayout(View child, int index, int childId, CellLayout.LayoutParams requestedLayoutParams, boolean markCells) {
        // Same label stripping as addCellView. It runs before the bounds check, so a child
        // rejected below still has its text stored and cleared.
        if (child instanceof FolderIcon) {
            ((FolderIcon) child).setTitleVisible(false);
        }
        if (child instanceof TextView) {
            TextView textView = (TextView) child;
            savedTexts.put(textView, textView.getText());
            textView.setText(null);
        } else if (child instanceof CmaWidgetHostView) {
            View iconView = ((CmaWidgetHostView) child).getChildAt(0);
            if (iconView instanceof TextView) {
                TextView textView = (TextView) iconView;
                savedTexts.put(textView, textView.getText());
                textView.setText(null);
            }
        }

        // 超出网格范围时不添加
        if (requestedLayoutParams.cellX < 0 || requestedLayoutParams.cellX > columns - 1
                || requestedLayoutParams.cellY < 0 || requestedLayoutParams.cellY > rows - 1) {
            return false;
        }

        // A negative span means the whole grid: spanX becomes columns and spanY becomes rows.
        if (requestedLayoutParams.spanX < 0) {
            requestedLayoutParams.spanX = columns;
        }

        if (requestedLayoutParams.spanY < 0) {
            requestedLayoutParams.spanY = rows;
        }

        // Set the id
        child.setId(childId);

        CellLayoutHelper helper = shortcutsAndWidgets;

        int count = shortcutsAndWidgets.getChildCount();

        // The params of the existing children and the new params are sorted together with
        // HotseatCellComparator, then numbered 0..count in that order, so every child's cellIndex
        // is rewritten. Example: with three children, a new item sorted second gets 1, and the two
        // after it move up to 2 and 3.
        List<HotseatCellLayoutParams> childrenlayout = new ArrayList<HotseatCellLayoutParams>();
        for (int i = 0; i < count; i++) {
            View view = shortcutsAndWidgets.getChildAt(i);
            childrenlayout.add((HotseatCellLayoutParams) view.getLayoutParams());
        }
        HotseatCellLayoutParams layoutParams = new HotseatCellLayoutParams(this,
                requestedLayoutParams.cellX, requestedLayoutParams.cellY,
                requestedLayoutParams.spanX, requestedLayoutParams.spanY);
        childrenlayout.add(layoutParams);
        Collections.sort(childrenlayout, new HotseatCellComparator(this));

        for (int i = 0, x = 0; i < (count + 1); i++, x++) {
            HotseatCellLayoutParams item = childrenlayout.get(i);
            item.cellIndex = x;
        }
        // The child is added with the fresh params built above, so only cellX, cellY, spanX and
        // spanY carry over from the requested params.
        helper.addView(child, index, layoutParams);

        if (markCells) {
            markCellsAsOccupiedForView(child);
        }

        refreshIfEnabled();

        return true;
    }

    /**
     * 创建位于第0行的布局参数
     */
    public final HotseatCellLayoutParams createLayoutParams(int spanX,
            int spanY, int cellX, int cellY) {
        // The cellY argument becomes cellIndex and the row is always 0. Example:
        // createLayoutParams(1, 1, 3, 2) gives cellX 3, cellY 0, cellIndex 2.
        HotseatCellLayoutParams layoutParams = new HotseatCellLayoutParams(this,
                cellX, 0, spanX, spanY);
        layoutParams.cellIndex = cellY;
        return layoutParams;
    }

    /**
     * 返回坐标对应的Hotseat列
     */
    public final int getColumnAt(float x) {
        // Each slot is one cell plus a gap on each side, starting at paddingLeft + offsetX.
        // Example: padding and offsetX 0, cellWidth 100, widthGap 20 give a unit of 140, so x =
        // 300 falls in slot 2 (280 to 420). On a shared boundary the lower slot wins because the
        // loop ascends. Past the last slot it returns visibleCount - 1, which is -1 when
        // visibleCount is 0.
        int unit = cellWidth + widthGap * 2;
        int max = visibleCount - 1;
        if (x <= mPaddingLeft + offsetX) {
            return 0;
        }
        for (int i = 0; i < visibleCount; i++) {
            int left = mPaddingLeft + (unit * i + offsetX);
            int right = mPaddingLeft + (unit * (i + 1) + offsetX);
            if (x <= right && x >= left) {
                return i;
            }
        }
        return max;
    }

    /**
     * 在可见图标少于5个时,为新图标预留一个位置
     */
    public final boolean growIfRoom() {
        // Counts only VISIBLE children. When there are fewer than 5, it spaces the row for one
        // more slot than there are icons. It updates the cell dimensions but does not request
        // layout, and returns true so the caller can. Example: 3 visible icons, availableWidth
        // 1000 and childWidth 150 give 4 slots, widthGap (1000 - 600) / 8 = 50 and offsetX 0.
        boolean shouldRelayout = false;
        int count = shortcutsAndWidgets.getChildCount();

        visibleCount = 0;
        for (int i = 0; i < count; i++) {
            View view = shortcutsAndWidgets.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }
        if (visibleCount < 5) {
            visibleCount++;
            widthGap = (availableWidth - visibleCount * childWidth) / (visibleCount * 2);
            offsetX = ((availableWidth - visibleCount * childWidth) % (visibleCount * 2)) / 2;
            shortcutsAndWidgets.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
            shouldRelayout = true;
        }
        return shouldRelayout;
    }

    public final int getVisibleCount() {
        return visibleCount;
    }

    public final void resetLayout() {
        animators[animatorIndex].animateOut();

        // 依此取消动画
        animatorIndex = (animatorIndex + 1) % animators.length;
        pendingIndex = -1;

        // Recounts only VISIBLE children and respaces. With none visible, the old widthGap and
        // offsetX are kept.
        int count = shortcutsAndWidgets.getChildCount();

        visibleCount = 0;
        for (int i = 0; i < count; i++) {
            View view = shortcutsAndWidgets.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }
        if (visibleCount > 0) {
            widthGap = (availableWidth - visibleCount * childWidth) / (visibleCount * 2);
            offsetX = ((availableWidth - visibleCount * childWidth) % (visibleCount * 2)) / 2;
            shortcutsAndWidgets.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
        }
    }

    public final void relayoutAll() {
        pendingIndex = -1;

        // Unlike resetLayout, this counts every child, including hidden ones, so an invisible
        // child still takes a slot.
        visibleCount = shortcutsAndWidgets.getChildCount();
        if (visibleCount > 0) {
            widthGap = (availableWidth - visibleCount * childWidth) / (visibleCount * 2);
            offsetX = ((availableWidth - visibleCount * childWidth) % (visibleCount * 2)) / 2;
            shortcutsAndWidgets.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
        }
    }

    public final int getInsertIndex(int x, int col) {
        // Measures x from the centre of slot col, paddingLeft + (2col+1)*widthGap + col*cellWidth
        // + cellWidth/2 + offsetX. Right of the centre inserts after col; at or left of it inserts
        // at col. Example: padding and offsetX 0, widthGap 20, cellWidth 100, col 1 give a centre
        // of 210, so x = 220 returns 2 and x = 200 returns 1.
        int rx = (int) (x - (mPaddingLeft + ((col * 2 + 1) * widthGap + col * cellWidth
                + (cellWidth * 0.5) + offsetX)));
        return rx > 0 ? col + 1 : col;
    }

    public final View getChildByIndex(int index) {
        int count = shortcutsAndWidgets.getChildCount();
        // Matches on cellIndex, not on position in the container. A hidden child with that index
        // is skipped, so null comes back when only hidden children match.
        for (int i = 0; i < count; i++) {
            View child = shortcutsAndWidgets.getChildAt(i);
            HotseatCellLayoutParams params = (HotseatCellLayoutParams) child
                    .getLayoutParams();
            if (params.cellIndex == index) {
                if (child.getVisibility() == View.VISIBLE) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * x,y相对于当前Hotseat的坐标
     */
    public final float distanceToCell(float x, float y, int cellIndex) {
        // The vertical centre is that of row 0, and the x centre uses the same slot formula as
        // getInsertIndex. The result is the straight-line pixel distance; for example, centre
        // (210, 60) and point (213, 64) give 5.
        int get16dp = mPaddingTop + cellHeight / 2;

        // 计算出单元格中心的X坐标
        int cellX = (int) (mPaddingLeft + (cellIndex * 2 + 1) * widthGap + cellIndex
                * cellWidth + (cellWidth * 0.5) + offsetX);

        return (float) Math.sqrt(Math.pow(x - cellX, 2) + Math.pow(y - get16dp, 2));
    }

    /**
     * Signed: negative left of the slot's centre and positive right of it, using the same centre
     * as distanceToCell.
     */
    public final float offsetFromCell(float x, int cellIndex) {
        // 相对单元格中心的X偏移
        return (float) (x - (mPaddingLeft + (cellIndex * 2 + 1) * widthGap + cellIndex * cellWidth + (cellWidth * 0.5) + offsetX));
    }

    public final boolean moveChildToIndex(int toIndex, View child) {
        // A toIndex at or beyond columns is refused; a negative toIndex is not checked here.
        if (toIndex >= columns) {
            return false;
        }

        // 只移动当前容器中的子View
        if (getShortcutsAndWidgets().indexOfChild(child) != -1) {

            HotseatCellLayoutParams lp = (HotseatCellLayoutParams) child.getLayoutParams();

            // A running reorder animation on the same params is cancelled first, so two animators
            // never drive the same pixelX.
            if (reorderAnimators.containsKey(lp)) {
                reorderAnimators.get(lp).cancel();
                reorderAnimators.remove(lp);
            }

            // setup runs with autoLayout on to compute the target pixelX. autoLayout is then
            // turned off and pixelX is restored, so the animated "x" property starts where the
            // child is now. When both positions match, autoLayout is switched back on and no
            // animation runs.
            final int oldPixelX = lp.pixelX;
            lp.autoLayout = true;
            lp.cellX = toIndex;
            lp.cellIndex = toIndex;
            lp.cellY = 0;
            lp.setup(cellWidth, cellHeight, widthGap,
                    heightGap);
            lp.autoLayout = false;
            final int newPixelX = lp.pixelX;
            lp.pixelX = oldPixelX;
            if (oldPixelX == newPixelX) {
                lp.autoLayout = true;
            } else {
                ObjectAnimatorWrapper anim = ObjectAnimatorWrapper.ofHolders(lp,
                        new PropertyValuesHolderWrapper[] { PropertyValuesHolderWrapper.ofInt("x",
                                oldPixelX, newPixelX) });
                // The animation takes 300 ms. The animator stays in reorderAnimators, so a later
                // move of the same child can cancel it, and the two listeners receive its updates
                // and its end.
                anim.setDuration(300L);
                reorderAnimators.put(lp, anim);
                anim.addUpdateListener(new HotseatLayoutListener(this, child, lp));
                anim.addListener(new HotseatAnimationListener(this, lp, child));

                anim.setStartDelay(0);
                anim.start();
            }
            // True means the child belongs to this container, whether or not it moved.
            return true;
        }
        return false;
    }

    /** For a bright wallpaper: the titles in the dock take the dark workspace text colour. */
    public final void applyLightStyle() {
        applyTitleColor(getResources().getColor(R.color.workspace_text_color));
    }

    /** For a dark wallpaper: the titles in the dock are white. */
    public final void applyDarkStyle() {
        applyTitleColor(Color.WHITE);
    }

    private void applyTitleColor(int color) {
        // Only BubbleTextView and FolderIcon children change colour; other children keep theirs.
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            View child = shortcutsAndWidgets.getChildAt(i);
            if (child instanceof BubbleTextView) {
                ((BubbleTextView) child).setBaseTextColor(color);
            } else if (child instanceof FolderIcon) {
                ((FolderIcon) child).setTitleTextColor(color);
            }
        }
    }

    public final void layoutChild(HotseatCellLayoutParams hotseatlp) {

        // With autoLayout on, setup recomputes the position from the current cell size and gaps.
        hotseatlp.autoLayout = true;

        hotseatlp.setup(cellWidth, cellHeight, widthGap, heightGap);
    }

    public final void cancelPendingAnimation() {
        // Does nothing unless an index is pending. Otherwise it does the same animate-out and
        // rotate step as resetLayout, without respacing.
        if (pendingIndex != -1) {
            pendingIndex = -1;
            animators[animatorIndex].animateOut();
            animatorIndex = (animatorIndex + 1) % animators.length;
        }
    }

    @Override
    public void removeViewInLayout(final View view) {
        // index serves only as a flag and stays -1 for a hidden view, so only removing a visible
        // child notifies the parent. The parent is notified after the removal, so the child is
        // already gone when onChildPressed runs. A parent that is not a Hotseat makes the cast
        // fail.
        int index = -1;
        if (view.getVisibility() == View.VISIBLE) {
            HotseatCellLayoutParams itemlp = (HotseatCellLayoutParams) view
                    .getLayoutParams();
            index = itemlp.cellIndex;
        }
        super.removeViewInLayout(view);
        if (index != -1) {
            Hotseat hotseat = (Hotseat) getParent();
            hotseat.onChildPressed(view);
        }
    }

    /**
     * @param cellX
     * @param cellY
     * @param result
     *            Array of 2 ints to hold the x and y coordinate of the point
     */
    @Override
    final void cellToPoint(int cellX, int cellY, int[] result) {
        int pl = getPaddingLeft();
        int pt = getPaddingTop();
        // x is the cell's left edge after its left gap. For example, cellX 2, cellWidth 100,
        // widthGap 20, and padding and offsetX 0 give 300, which is 20 px inside slot 2 as
        // getColumnAt counts it. y steps one cellHeight plus heightGap per row.
        result[0] = pl + cellX * cellWidth + (cellX * 2 + 1) * widthGap + offsetX;
        result[1] = pt + cellY * (cellHeight + heightGap);
    }

}
