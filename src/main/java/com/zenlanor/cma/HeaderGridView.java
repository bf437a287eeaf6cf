package com.zenlanor.cma;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with full-width header rows above its items. Each header takes a whole row, that is
 * getNumColumns() positions: the first holds the header, the others are empty. Item positions of
 * the grid therefore start after the header rows. The listener learns how far the first header has
 * scrolled out of sight.
 */
public class HeaderGridView extends GridView implements AbsListView.OnScrollListener {
    /**
     * Rows appear in the order headers were added.
     */
    final List<View> headers = new ArrayList<View>();
    private ScrollProgressListener scrollListener;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener call replaces this view as listener, and setScrollListener
        // reports then stop.
        super.setOnScrollListener(this);
    }

    /**
     * Adds a header row above the items.
     */
    public final void addHeaderView(View view) {
        headers.add(view);
        // Setting the adapter again rebuilds the wrapper so the new row is counted; an existing
        // wrapper is unwrapped first so wrappers don't nest.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderGridAdapter) {
            setAdapter(((HeaderGridAdapter) adapter).getWrappedAdapter());
        } else if (adapter != null) {
            setAdapter(adapter);
        }
    }

    public final void setScrollListener(ScrollProgressListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Without headers the adapter is set as is, and grid positions equal item positions.
        if (adapter == null || headers.isEmpty()) {
            super.setAdapter(adapter);
            return;
        }
        HeaderGridAdapter wrapper = new HeaderGridAdapter(this, adapter);
        // The column count may not be known yet; onMeasure corrects it.
        wrapper.setColumns(getNumColumns());
        super.setAdapter(wrapper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        // The header rows are as long as the grid's column count, which is known only now.
        if (adapter instanceof HeaderGridAdapter && ((HeaderGridAdapter) adapter).setColumns(getNumColumns())) {
            // The positions changed with the column count, so the grid is measured again.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The width a header row takes: the grid's width inside its padding.
     */
    final int getRowWidth() {
        // 0 or less before the grid is laid out.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener == null || headers.isEmpty() || getChildCount() == 0) {
            return;
        }
        View header = headers.get(0);
        int height = header.getHeight();
        // Position 0 is the first header's frame. A 200 px header with its top 50 px above the
        // padding gives 0.25; nothing is reported before the header has a height.
        if (firstVisibleItem == 0 && height > 0) {
            int scrolled = getPaddingTop() - getChildAt(0).getTop();
            scrollListener.onScrollProgress(Math.min(1f, Math.max(0f, (float) scrolled / height)));
        } else if (firstVisibleItem > 0) {
            // Once the first row is out of sight, the progress stays at 1.
            scrollListener.onScrollProgress(1f);
        }
    }
}
