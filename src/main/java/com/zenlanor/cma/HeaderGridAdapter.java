/*
 * Maps grid positions to header slots or to items of the wrapped adapter. Header slots come first,
 * and their count depends on the header list and the column count, which HeaderGridView updates
 * through setColumns after measuring. Positions at or past that count are shifted down and
 * delegated, and the wrapped adapter's change notifications reach the grid through a
 * ForwardingObserver.
 */
package com.zenlanor.cma;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Puts a HeaderGridView's header rows before the items of its adapter: a row is as many positions
 * as the grid has columns, the first holding the header in a full-width frame, the others empty
 * cells. Changes of the wrapped adapter are passed on to the grid.
 */
final class HeaderGridAdapter extends BaseAdapter implements WrapperListAdapter {
    private final HeaderGridView grid;
    private final ListAdapter adapter;
    /**
     * Starts at 1 so positions work before the first measure; setColumns replaces it.
     */
    private int columns = 1;

    HeaderGridAdapter(HeaderGridView grid, ListAdapter adapter) {
        this.grid = grid;
        this.adapter = adapter;
        // Registered here so changes to the wrapped data refresh the grid from the moment it is
        // wrapped.
        adapter.registerDataSetObserver(new ForwardingObserver(this));
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    /**
     * Takes the grid's column count; true when it changed, and the positions with it.
     */
    final boolean setColumns(int columns) {
        // Counts below 1 are clamped: setColumns(0) stores 1, which keeps the division and modulo
        // in getView valid.
        int value = Math.max(1, columns);
        if (value == this.columns) {
            return false;
        }
        this.columns = value;
        notifyDataSetChanged();
        return true;
    }

    private int headerPositions() {
        // Example: 2 headers in a 4-column grid take 8 positions.
        return grid.headers.size() * columns;
    }

    @Override
    public int getCount() {
        return headerPositions() + adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        int headers = headerPositions();
        // With 8 header positions, position 9 is item 1 of the wrapped adapter.
        return position < headers ? null : adapter.getItem(position - headers);
    }

    @Override
    public long getItemId(int position) {
        int headers = headerPositions();
        return position < headers ? -1L : adapter.getItemId(position - headers);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int headers = headerPositions();
        // Header slots cannot be clicked or selected; item positions are enabled only as far as
        // the wrapped adapter allows.
        return position >= headers && adapter.isEnabled(position - headers);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerPositions();
        // Header slots report the header/footer type, so the grid never hands their views to the
        // wrapped adapter for reuse.
        return position < headers ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                : adapter.getItemViewType(position - headers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int headers = headerPositions();
        if (position >= headers) {
            return adapter.getView(position - headers, convertView, parent);
        }
        View header = grid.headers.get(position / columns);
        // With 4 columns, positions 4 to 7 belong to header 1; position 4 gets the frame and 5 to
        // 7 get empty cells as tall as the header.
        if (position % columns != 0) {
            View empty = new View(parent.getContext());
            empty.setMinimumHeight(header.getHeight());
            return empty;
        }
        HeaderRowFrame frame = new HeaderRowFrame(grid);
        // The header may still sit in a frame from an earlier bind; addView throws for a view that
        // has a parent, so it is detached first.
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        frame.addView(header);
        return frame;
    }
}
