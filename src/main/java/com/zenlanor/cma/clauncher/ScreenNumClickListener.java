/*
 * Click listener for one indicator that snaps the owner's paged view to the page index fixed at
 * construction.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class ScreenNumClickListener implements View.OnClickListener {
    public final void onClick(final View view) {
        // Nothing happens while the owner has no paged view attached.
        if (owner.pagedView != null) {
            owner.pagedView.snapToPage(index);
        }
    }

    ScreenNumClickListener(final ScreenNumView screenNumView, final int index) {
        owner = screenNumView;
        this.index = index;
    }

    final int index;
    final ScreenNumView owner;
}
