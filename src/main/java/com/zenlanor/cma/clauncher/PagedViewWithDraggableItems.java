package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A paged view whose items start a drag when they are long-pressed while the pages rest.
 */
public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener {

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts the drag of the item view.
     *
     * @return whether a drag started
     */
    protected abstract boolean beginDragging(View v);

    @Override
    public boolean onLongClick(View v) {
        // A long press counts only in touch mode, and not while the pages move under the finger.
        if (!v.isInTouchMode() || nextPage != INVALID_PAGE || touchState != TOUCH_STATE_REST) {
            // False leaves the long press unconsumed, so no drag starts.
            return false;
        }
        // The long press is consumed only when a drag actually started.
        return beginDragging(v);
    }
}
