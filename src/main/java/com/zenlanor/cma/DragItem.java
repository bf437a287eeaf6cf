package com.zenlanor.cma;

import android.content.Context;
import android.view.View;

/**
 * One cell of a DragGridView: it owns its view and hands clicks and long presses to its listeners.
 * Subclasses build the view and start their work in activate().
 */
public abstract class DragItem {
    public Context itemContext;
    /**
     * Null until a subclass builds it; getView returns it as it is.
     */
    protected View itemView;
    private ClickListener clickListener;
    private LongClickListener longClickListener;
    /**
     * Both movable and draggable start true.
     */
    private boolean movable = true;
    private boolean draggable = true;

    public DragItem(Context context) {
        this.itemContext = context;
    }

    public final View getView() {
        return itemView;
    }

    public final void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public final void setLongClickListener(LongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Not final, so a subclass may react to the click itself.
     */
    public void onClicked() {
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    /**
     * Not final, like onClicked.
     */
    public void onLongPressed() {
        if (longClickListener != null) {
            longClickListener.onLongClick();
        }
    }

    /**
     * Called once the item is in a grid's adapter.
     */
    public abstract void activate();

    /**
     * Whether other cells may take this cell's place while an item is dragged.
     */
    public final boolean isMovable() {
        return movable;
    }

    public final void setMovable(boolean movable) {
        this.movable = movable;
    }

    /**
     * Whether a long press may pick this cell up.
     */
    public final boolean isDraggable() {
        return draggable;
    }

    public final void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }
}
