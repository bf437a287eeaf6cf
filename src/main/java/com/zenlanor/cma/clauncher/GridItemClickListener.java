package com.zenlanor.cma.clauncher;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles the tapped app of a folder's app picker and reports the new count.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAppList owner;

    GridItemClickListener(SelectAppList list) {
        owner = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // toggle returns true when the app is now picked, adding one, and false when it was
        // unpicked, taking one off.
        owner.selectedCount += owner.adapter.toggle(position) ? 1 : -1;
        // The count is kept even while notifying is off, so the next report is right.
        if (owner.callback != null && owner.notifyEnabled) {
            owner.callback.onCountChanged(owner.selectedCount, owner.maxCount);
        }
    }
}
