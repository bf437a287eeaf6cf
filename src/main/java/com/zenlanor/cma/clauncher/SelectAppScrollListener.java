/*
 * Adapter that passes ScrollProgressListener progress values unchanged to
 * SelectAppLayout.updateScrollProgress, the same update the grid's scroll listener uses.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.ScrollProgressListener;

final class SelectAppScrollListener implements ScrollProgressListener {
    SelectAppScrollListener(SelectAppLayout layout) {
        owner = layout;
    }

    @Override
    public final void onScrollProgress(float progress) {
        SelectAppLayout.updateScrollProgress(owner, progress);
    }

    final SelectAppLayout owner;
}
