package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.adapt.ShortcutEntry;
import com.zenlanor.cma.adapt.ShortcutStore;
import com.zenlanor.cma.clauncher.helper.ItemHelper;
import com.zenlanor.cma.theme.IconRequest;
import com.zenlanor.cma.theme.MainThreadPoster;
import com.zenlanor.cma.theme.PagedViewListener;

/**
 * The view group inside a {@link CellLayout} that holds its shortcuts, folders and widgets and lays
 * each one out in the pixel frame its {@link CellLayout.LayoutParams} compute from the cell grid.
 */
public class CellLayoutHelper extends ViewGroup implements PagedViewListener {
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;
    private final Rect tempRect = new Rect();

    public CellLayoutHelper(Context context) {
        super(context);
    }

    /**
     * Sets the cell size and the gaps between cells; the children are measured again on the next
     * layout pass.
     */
    /** Shows the count of unread messages on the icons of the messaging app in this group. */
    public final void updateMmsBadge(int count) {
        updateBadge(ShortcutStore.INSTANCE.getEntry("mms"), count);
    }

    /** Shows the count of missed calls on the icons of the phone app in this group. */
    public final void updateDialBadge(int count) {
        updateBadge(ShortcutStore.INSTANCE.getEntry("dial"), count);
    }

    /**
     * Stores the count for the entry's app, under its package and class name as the badges read
     * it, and shows it again on every shortcut of that app in this group.
     */
    private void updateBadge(ShortcutEntry entry, int count) {
        if (entry == null || entry.packageName == null) {
            return;
        }
        StringIntMap.instance.put(entry.packageName + entry.className, count);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null) {
                android.content.ComponentName component = ((ShortcutInfo) tag).intent.getComponent();
                if (component != null && entry.packageName.equals(component.getPackageName())
                        && (entry.className == null || entry.className.equals(component.getClassName()))) {
                    ItemHelper.bindView(child, (ShortcutInfo) tag);
                }
            }
        }
    }

    public void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
        requestLayout();
    }

    public final int getCellWidth() {
        return cellWidth;
    }

    public final int getCellHeight() {
        return cellHeight;
    }

    /**
     * Returns the visible child whose cell area covers (x, y), or null when that cell is empty.
     */
    public final View getChildAt(int x, int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.spanX && lp.cellY <= y && y < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    /**
     * Computes the child's frame from its cell and measures it to exactly that size.
     */
    public void measureChild(View child) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        lp.setup(cellWidth, cellHeight, widthGap, heightGap);
        int width = Math.max(0, lp.width);
        int height = Math.max(0, lp.height);
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child);
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                int left = lp.getX();
                int top = lp.getY();
                child.layout(left, top, left + lp.width, top + lp.height);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            child.getDrawingRect(tempRect);
            requestRectangleOnScreen(tempRect);
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /** Turns the drawing cache of every item on or off. */
    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            if (enabled && !BitmapUtils.shouldSkipDrawingCache(view, view.getClass())) {
                view.buildDrawingCache(true);
            }
        }
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    /**
     * Hands a theme change on to every themed item of this layout: shortcuts reload their icon,
     * folders their previews, drawer icons their style, the launcher's own widgets their colours.
     */
    @Override
    public void applyTheme(MainThreadPoster poster, IconRequest request) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof BubbleTextView && view.getTag() instanceof ShortcutInfo) {
                ((BubbleTextView) view).loadIconAsync(poster, request);
            } else if (view instanceof FolderIcon) {
                ((FolderIcon) view).applyTheme(poster, request);
            } else if (view instanceof PagedViewIcon) {
                ((PagedViewIcon) view).applyTheme(poster, request);
            } else if (view instanceof CmaWidgetHostView
                    && ((CmaWidgetHostView) view).getChildAt(0) instanceof ThemeRefreshCallback) {
                // The launcher's own widgets sit as the one child of their host view.
                ((ThemeRefreshCallback) ((CmaWidgetHostView) view).getChildAt(0)).applyTheme(poster, request);
            }
        }
    }
}
