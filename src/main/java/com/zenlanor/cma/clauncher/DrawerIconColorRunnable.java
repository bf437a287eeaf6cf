/*
 * Runnable that applies a text colour to a PagedViewIcon, storing it in the icon's textColor field
 * and also setting it on the view. The view passed in must be a PagedViewIcon, or run throws
 * ClassCastException.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class DrawerIconColorRunnable implements Runnable {
    DrawerIconColorRunnable(final PagedViewCellChildren parent, final View view, final int color) {
        owner = parent;
        this.view = view;
        this.color = color;
    }

    public final void run() {
        PagedViewIcon pagedViewIcon = (PagedViewIcon) view;
        pagedViewIcon.textColor = color;
        pagedViewIcon.setTextColor(color);
    }

    final PagedViewCellChildren owner;
    final int color;
    final View view;
}
