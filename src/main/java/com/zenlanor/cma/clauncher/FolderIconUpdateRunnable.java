package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * Posted update of a folder icon; the view must be a FolderIcon.
 */
final class FolderIconUpdateRunnable implements Runnable {
    public final void run() {
        ((FolderIcon) view).update(position);
    }

    FolderIconUpdateRunnable(final PagedViewCellChildren parent, final View view, final int position) {
        owner = parent;
        this.view = view;
        this.position = position;
    }

    final PagedViewCellChildren owner;
    final int position;
    final View view;
}
