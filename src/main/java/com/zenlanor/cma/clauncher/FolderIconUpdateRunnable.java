package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Posted change of a folder icon's title colour; the view must be a FolderIcon.
 */
final class FolderIconUpdateRunnable implements Runnable {
    public final void run() {
        ((FolderIcon) view).setTitleTextColor(position);
    }

    FolderIconUpdateRunnable(final ViewGroup parent, final View view, final int position) {
        owner = parent;
        this.view = view;
        this.position = position;
    }

    final ViewGroup owner;
    final int position;
    final View view;
}
