package com.zenlanor.cma;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter of a DragGridView: holds the DragItems in grid order; subclasses supply the views.
 */
public abstract class DragGridAdapter extends BaseAdapter {
    private final List<DragItem> items = new ArrayList<DragItem>();

    /**
     * The live list: changing it directly skips activate() and the change notification.
     */
    public final List<DragItem> getItems() {
        return items;
    }

    /**
     * Appends the item and starts it.
     */
    public final void addItem(DragItem item) {
        items.add(item);
        // activate runs only once the item is in the list.
        item.activate();
    }

    /**
     * Takes the item at from out of the list and puts it back at to; the cells between shift by
     * one.
     */
    final void moveItem(int from, int to) {
        // The insert index counts in the shortened list: A B C D with moveItem(0, 2) gives B C A
        // D.
        DragItem item = items.remove(from);
        items.add(to, item);
        notifyDataSetChanged();
    }

    final void swapItems(int first, int second) {
        // Only the two cells trade places; the others stay put.
        Collections.swap(items, first, second);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items move.
        return position;
    }
}
