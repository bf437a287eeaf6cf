/*
 * Scroll listener on the app grid that turns the grid's scroll position into a fraction of
 * extraScroll and passes it to SelectAppLayout.updateScrollProgress.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.widget.AbsListView;

final class SelectAppOnScrollListener implements AbsListView.OnScrollListener {
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int childCount = owner.appGrid.getChildCount();
        int headerHeight = owner.extraScroll;
        int numColumns = owner.columnCount;
        // There must be more children than columns, so that the first child of the second visible
        // row exists to give the row height; otherwise nothing is reported.
        if (childCount > numColumns) {
            View child = owner.appGrid.getChildAt(numColumns);
            if (child != null) {
                // Scrolled distance: header plus full rows above the first visible one, minus the row's offset
                int scrolled = (headerHeight + (firstVisibleItem / numColumns) * child.getMeasuredHeight()) - child.getTop();
                // Example: extraScroll 200, 4 columns, row height 120, first visible item 8 and
                // child top 30 give scrolled = 200 + 2 * 120 - 30 = 410 and progress 2.05, so the
                // value can exceed 1.
                float progress = (float) scrolled / (float) owner.extraScroll;
                SelectAppLayout.updateScrollProgress(owner, progress);
            }
        }
    }

    SelectAppOnScrollListener(SelectAppLayout layout) {
        owner = layout;
    }

    final SelectAppLayout owner;
}
