package com.zenlanor.cma;

import android.database.DataSetObserver;

/**
 * Passes the change notifications of a wrapped adapter on to the HeaderGridAdapter around it.
 */
final class ForwardingObserver extends DataSetObserver {
    private final HeaderGridAdapter adapter;

    ForwardingObserver(HeaderGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // The grid observes only the wrapper; without this it would keep the old counts after the
        // wrapped adapter changes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
